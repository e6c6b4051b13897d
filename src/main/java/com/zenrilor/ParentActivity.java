/*
 * Base activity that wires an optional shared toolbar and progress view and shows a common
 * network-error prompt. After setContentView inflates a layout, it looks up a title, back button
 * and progress view by id, and any of them may be absent. That is why setTitle, showProgress and
 * dismissProgress silently do nothing when the view is missing or setContentView has not run yet.
 * The back key and the toolbar back button both close the activity. Analytics sessions are opened
 * and closed in onResume and onPause.
 */
package com.zenrilor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class ParentActivity extends AppCompatActivity {
    private View mProgressView;
    private View mBtnBack;
    private TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The view lookups must follow the inflation; before it, findViewById finds nothing and
        // all three fields stay null.
        super.setContentView(layoutResID);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mBtnBack = findViewById(R.id.toolbar_back);
        mProgressView = findViewById(R.id.progress_bar);
        if (mTitle != null)
            mTitle.requestFocus();
        if (mBtnBack != null)
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        if (mProgressView != null)
            mProgressView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Any key event reaching the progress view, press or release, closes the
                        // activity, and returning true consumes it.
                        finish();
                    return true;
                }
            });

    }

    @Override
    public void setTitle(CharSequence title) {
        // This does not call super, so the text only goes into the toolbar title and never into
        // the window title.
        if (mTitle != null)
            mTitle.setText(title);
    }

    public Context getContext() {
        return this;
    }

    public ParentActivity getActivity() {
        return this;
    }

    protected void showProgress() {
        if (mProgressView != null)
            mProgressView.setVisibility(View.VISIBLE);
    }

    protected void dismissProgress() {
        if (mProgressView != null)
            mProgressView.setVisibility(View.GONE);
    }

    protected void showError() {
        Toast.makeText(getContext(),"网络出错", Toast.LENGTH_SHORT).show();
        // Showing a dialog on an activity that is already finishing can fail with a bad window
        // token, so only the toast appears in that case.
        if (!isFinishing())
            new AlertDialog.Builder(getContext()).setTitle("提示")
                    .setMessage("您的网络似乎不太通畅,\n请检查您的网络连接.")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            // Confirming closes the screen, while the negative button passes a
                            // null listener and only dismisses the dialog.
                            finish();
                        }
                    }).setNegativeButton("取消", null).show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is consumed here by finishing and returning true, and every other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
