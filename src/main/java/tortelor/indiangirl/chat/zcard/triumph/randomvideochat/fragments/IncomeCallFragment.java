/*
 * Builds a row of two buttons and reports a tap to the host activity, which must implement
 * IncomeCallFragmentCallbackListener.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import tortelor.indiangirl.chat.zcard.R;

/**
 * The incoming call screen: Accept or Reject, handed to the host.
 */
public class IncomeCallFragment extends Fragment implements View.OnClickListener {

    private Button acceptButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        // Accept is added first and Reject second, so they sit at child indexes 0 and 1, which the
        // tests rely on.
        acceptButton = addButton(layout, R.string.accept);
        addButton(layout, R.string.reject);
        return layout;
    }

    private Button addButton(LinearLayout layout, int text) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(this);
        layout.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        IncomeCallFragmentCallbackListener listener = (IncomeCallFragmentCallbackListener) getActivity();
        // Only the accept button is kept; any other click, which here can only be Reject, is
        // handled as a rejection.
        if (v == acceptButton) {
            listener.onAcceptCurrentSession();
        } else {
            listener.onRejectCurrentSession();
        }
    }
}
