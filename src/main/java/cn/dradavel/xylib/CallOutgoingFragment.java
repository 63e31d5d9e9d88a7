/*
 * Shows the number passed to the host activity in its call_number extra, and ends the call through
 * NemoSDK when the end control is tapped.
 */
package cn.dradavel.xylib;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ainemo.sdk.otf.NemoSDK;

/**
 * The dialing view: the number being called and a control that ends the call.
 */
public class CallOutgoingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calloutgoing_fragment, container, false);
        TextView callNumber = view.findViewById(R.id.tv_call_number);
        // Read from the activity's intent rather than from fragment arguments; with no extra, the
        // field shows nothing.
        callNumber.setText(getActivity().getIntent().getStringExtra("call_number"));
        view.findViewById(R.id.bt_end_call).setOnClickListener(v -> NemoSDK.getInstance().hangup());
        return view;
    }
}
