/*
 * Shows the user's name and account from stored preferences, read once when the view is made, so
 * later changes appear only when it is made again; a missing key shows an empty string.
 */
package cn.dradavel.ibasecarev1.ui.main.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.dradavel.ibasecarev1.R;
import cn.dr.basemvp.utils.SPUtils;

/**
 * The My tab: the signed-in user's name and account.
 */
public class MyFragment extends Fragment {

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.frag_my, container, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(SPUtils.getInstance(getActivity()).getString("name", ""));
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(SPUtils.getInstance(getActivity()).getString("user_name", ""));
        return view;
    }
}
