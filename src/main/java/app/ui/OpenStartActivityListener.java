package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradatro.android.appstart.StartActivity;

final class OpenStartActivityListener implements View.OnClickListener {

    private final ProfileFragment fragment;

    OpenStartActivityListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must still be attached; a detached fragment returns a null context and
        // startActivity would throw.
        final Context context = fragment.getContext();
        Intent intent = new Intent(context, StartActivity.class);
        // Clearing the task, which takes NEW_TASK, restarts from StartActivity, dropping the
        // existing back stack so Back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }
}
