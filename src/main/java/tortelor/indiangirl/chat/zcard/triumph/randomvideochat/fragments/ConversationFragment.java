/*
 * Its view is a lone button that ends whatever session WebRtcSessionManager holds at the moment of
 * the click. The receiver is live only between onStart and onStop and casts the host activity, so
 * hosts must implement OnCallEventsController.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import tortelor.indiangirl.chat.zcard.R;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.WebRtcSessionManager;

/**
 * The call in progress: Hang up, and the host hears when a headset is plugged in or out.
 */
public class ConversationFragment extends Fragment {

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // The state extra is 1 when a headset is plugged in; a missing extra defaults to 0 and is
        // reported as not in use.
        @Override
        public void onReceive(Context context, Intent intent) {
            ((OnCallEventsController) getActivity()).onUseHeadSet(intent.getIntExtra("state", 0) == 1);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button hangUpButton = new Button(getActivity());
        hangUpButton.setText(R.string.hang_up);
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRtcSessionManager.getInstance(getActivity()).getCurrentSession().hangUp();
            }
        });
        return hangUpButton;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public void onStop() {
        // Unregistering a receiver that was never registered throws, so this must stay paired with
        // the register in onStart.
        getActivity().unregisterReceiver(headsetReceiver);
        super.onStop();
    }
}
