/*
 * Each setter, SDK callback and release method changes one field and calls render, which redraws
 * everything from the fields. The source list is rebuilt and every visibility is set anew, so no
 * update depends on an earlier one. The mic and camera are set once, when the view is made, from
 * the intent's isSilent and isCloseCamera extras.
 */
package cn.dradavel.xylib;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ainemo.sdk.model.AIParam;
import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKListener;
import com.ainemo.sdk.otf.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The call's video view: the name, one cell a video source, the shared content, the recording mark
 * and the network level, and a control that ends the call. VideoActivity may report to it before
 * its view exists; the view shows the latest state once it is made.
 */
public class VideoFragment extends Fragment implements VideoActivity.CallListener {
    private static final String TAG = "VideoFragment";
    private String mDisplayName;
    private String mCallNumber;
    private boolean mVideoShown;
    private List<VideoInfo> mSources = new ArrayList<>();
    private Bitmap mContent;
    private boolean mRecording;
    /**
     * -1 means no level has been reported yet, and render then leaves the network text empty.
     */
    private int mNetworkLevel = -1;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.video_fragment, container, false);
        mView.findViewById(R.id.bt_hangup).setOnClickListener(v -> NemoSDK.getInstance().hangup());
        // The mic and camera chosen before the call
        Intent intent = getActivity().getIntent();
        NemoSDK.getInstance().enableMic(!intent.getBooleanExtra("isSilent", false));
        NemoSDK.getInstance().enableCamera(!intent.getBooleanExtra("isCloseCamera", false));
        // Draws any state that arrived before the view existed.
        render();
        return mView;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
        render();
    }

    public void setCallNumber(String callNumber) {
        mCallNumber = callNumber;
        render();
    }

    public void showVideoContainer() {
        mVideoShown = true;
        render();
    }

    @Override
    public void onVideoDataSourceChange(List<VideoInfo> dataSourceList) {
        // Copied so that later changes to the SDK's list do not alter what render draws, and so
        // that releaseResource clears only this copy.
        mSources = new ArrayList<>(dataSourceList);
        render();
    }

    @Override
    public void onContentStateChanged(NemoSDKListener.ContentState state) {
        // Only CONTENT_STOP is acted on; the other states wait for onNewContentReceive to supply a
        // bitmap.
        if (state == NemoSDKListener.ContentState.CONTENT_STOP) {
            mContent = null;
            render();
        }
    }

    @Override
    public void onNewContentReceive(Bitmap contentImageBitmap) {
        mContent = contentImageBitmap;
        render();
    }

    public void onRecordStatusNotification(int terminalIndex, boolean isStart, String reason) {
        mRecording = isStart;
        render();
    }

    public void onNetworkIndicatorLevel(int level) {
        mNetworkLevel = level;
        render();
    }

    public void handleAiFaceChanged(AIParam aiParam, boolean isMatched) {
        // Only logged; a face match does not change the view.
        L.i(TAG, "face of participant " + aiParam.getParticipantId() + " matched=" + isMatched);
    }

    //停止视频
    public void releaseResource() {
        mVideoShown = false;
        mSources.clear();
        render();
    }

    //停止共享内容
    public void releaseSwitchResource() {
        mContent = null;
        render();
    }

    //停止录制标记
    public void releaseRecordVideoResource() {
        mRecording = false;
        render();
    }

    //释放麦克风：本次通话的静音随通话结束
    public void releaseMicPhoneResource() {
        // Turns the mic back on whatever isSilent said, so the next call starts unmuted unless its
        // own extras mute it.
        NemoSDK.getInstance().enableMic(true);
    }

    private void render() {
        // State set before onCreateView is kept and drawn later by the call made there.
        if (mView == null) {
            return;
        }
        mView.findViewById(R.id.video_container).setVisibility(mVideoShown ? View.VISIBLE : View.GONE);
        ((TextView) mView.findViewById(R.id.tv_display_name)).setText(mDisplayName);
        ((TextView) mView.findViewById(R.id.tv_call_number)).setText(mCallNumber);
        LinearLayout cells = mView.findViewById(R.id.ll_video_sources);
        // Emptied first so that a new source list replaces the old cells instead of adding to
        // them; an empty list leaves no cells.
        cells.removeAllViews();
        for (VideoInfo info : mSources) {
            TextView cell = new TextView(getActivity());
            cell.setText(info.getRemoteName());
            cells.addView(cell);
        }
        ImageView content = mView.findViewById(R.id.iv_content);
        content.setImageBitmap(mContent);
        // A null bitmap both clears the image and hides it, as happens after CONTENT_STOP.
        content.setVisibility(mContent == null ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.tv_record).setVisibility(mRecording ? View.VISIBLE : View.GONE);
        ((TextView) mView.findViewById(R.id.tv_network)).setText(mNetworkLevel < 0 ? "" : "网络信号：" + mNetworkLevel);
    }
}
