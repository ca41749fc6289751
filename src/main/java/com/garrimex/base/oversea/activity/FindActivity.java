/*
 * Lets the user send feedback with a chosen category, email, title and content, and lists their
 * earlier feedback. onCreate binds the views and calls resetForm, which clears the form, prefills
 * the account email and fetches the feedback list into YcSdkHelper before building the adapter.
 * submitFeedback validates the fields, posts them through ServerApi and calls resetForm again on
 * success, so the history refreshes. The platforms table and selectedType are shared by the type
 * picker, the form label and the submit payload. Repeated taps on the description text can open a
 * code prompt that leads to DebugActivity.
 */
package com.garrimex.base.oversea.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import adapter.FeedbackHistoryAdapter;

import app.model.AccountInfo;
import app.model.MessageInfo;

import app.helper.EventReporter;
import app.helper.LoadingDialog;
import app.helper.UserSession;
import app.helper.YcSdkHelper;

import dialog.TipDialog;

import network.ServerApi;

public class FindActivity extends AppCompatActivity implements View.OnClickListener {
    public Button backButton;
    public Button typeButton;
    public TextView typeText;
    public EditText emailInput;
    public EditText titleInput;
    public EditText contentInput;

    public Button resetButton;
    public Button submitButton;
    public ListView historyList;
    public FeedbackHistoryAdapter historyAdapter;

    /**
     * Index into platforms for the chosen category. resetForm sets it to 0 and the type picker
     * changes it.
     */
    public int selectedType;
    /**
     * Rows of {code sent to the server, label shown to the user}, built in resetForm.
     */
    public String[][] platforms;
    public Button askButton;

    public final void initViews() {
        backButton = (Button) findViewById(R.id.button_menu_back);
        typeButton = (Button) findViewById(R.id.button_find_type);
        askButton = (Button) findViewById(R.id.button_find_ask);
        resetButton = (Button) findViewById(R.id.button_find_reset);
        submitButton = (Button) findViewById(R.id.button_find_submit);
        // descText is declared further down the class, next to tapCount. Its taps drive the code
        // prompt in onClick.
        descText = (TextView) findViewById(R.id.text_find_desc);

        backButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        askButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        descText.setOnClickListener(this);

        typeText = (TextView) findViewById(R.id.text_find_type);
        emailInput = (EditText) findViewById(R.id.text_find_email);
        titleInput = (EditText) findViewById(R.id.text_find_title);
        contentInput = (EditText) findViewById(R.id.text_find_text);
        historyList = (ListView) findViewById(R.id.list_find);
    }

    public final void showTypeDialog() {
        // The picker lists only the labels. The chosen index is kept so that submitFeedback can
        // send the matching code from column 0.
        final int size = this.platforms.length;
        final String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = this.platforms[i][1];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.platforms_dialog_title));
        // The current selectedType is pre-checked. Picking an item stores its index, updates the
        // form label and closes the dialog in one step, with no confirm button.
        builder.setSingleChoiceItems(names, this.selectedType, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedType = which;
                typeText.setText(names[which]);
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // The window size is set before show, so the dialog wraps its content.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public final void submitFeedback() {
        // Fields are checked in the order email, title, content, and only the first empty one is
        // reported before returning. The checks test only for empty text, so a value made of
        // spaces passes.
        if (emailInput.getText().toString().isEmpty()) {
            Toast.makeText(FindActivity.this, getString(R.string.toast_email), Toast.LENGTH_SHORT).show();
            return;
        }
        if (titleInput.getText().toString().isEmpty()) {
            Toast.makeText(FindActivity.this, getString(R.string.toast_feedback_title), Toast.LENGTH_SHORT).show();
            return;
        }
        if (contentInput.getText().toString().isEmpty()) {
            Toast.makeText(FindActivity.this, getString(R.string.toast_feedback_content), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject obj = new JSONObject();
        // For example, selectedType 2 sends type "exchange" along with the typed title, content
        // and email.
        obj.put("type", this.platforms[this.selectedType][0]);
        obj.put("title", titleInput.getText().toString());
        obj.put("content", contentInput.getText().toString());
        obj.put("email", emailInput.getText().toString());

        // Both outcomes dismiss the loading dialog before showing a tip. On success resetForm also
        // refetches the history list. On failure the tip shows the "msg" field of the response,
        // or the code's message when there is no body.
        LoadingDialog.show(this, "");
        ServerApi.submitFeedback(obj, new YcResultListener() {
            @Override
            public void finish(CodeEnum ce, JSONObject jo) {
                if (ce == CodeEnum.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissDialog();
                            YcSdkOversea.showTip(FindActivity.this, getString(R.string.success), getString(R.string.success_feedback));
                            resetForm();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissDialog();
                            YcSdkOversea.showTip(FindActivity.this, getString(R.string.fail), jo == null ? ce.getMessage() : jo.getString("msg"));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_menu_back)
            finish();
        else if (view.getId() == R.id.button_find_type)
            this.showTypeDialog();
        else if (view.getId() == R.id.button_find_ask) {
            // The tip joins two message strings with a newline and offers confirm and cancel
            // buttons. No result is handled here.
            TipDialog tipDialog = new TipDialog(getString(R.string.tips), getString(R.string.feedback_ask_email_1) + "\n" + getString(R.string.feedback_ask_email_2), false, getString(R.string.confirm), getString(R.string.cancel));
            tipDialog.show(getSupportFragmentManager(),getPackageName());
        } else if (view.getId() == R.id.button_find_reset)
            this.resetForm();
        else if (view.getId() == R.id.button_find_submit)
            this.submitFeedback();
        else if (view.getId() == R.id.text_find_desc) {
            tapCount++;
            // tapCount keeps rising, so the prompt appears on the 3rd tap, the 8th, the 13th, and
            // every fifth tap after that.
            if (tapCount % 5 == 3) {
                EditText editText = new EditText(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("input code");
                builder.setView(editText);
                // The dialog is not cancelable, so back or an outside tap cannot close it; only
                // the two buttons can.
                builder.setCancelable(false);
                builder.setPositiveButton("ok", (dialog, which) -> {
                    String inputPwd = editText.getText().toString().trim();
                    // Only the fixed code, after trimming, opens DebugActivity. Any other input
                    // closes the dialog without opening anything.
                    if ("mini".equals(inputPwd)) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(this, DebugActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_find);

        // initViews must run first because resetForm writes to typeText, the inputs and
        // historyList.
        this.initViews();
        this.resetForm();
        EventReporter.reportEvent("page_feedback", 0, null);

        YcSdkOversea.AD_TYPE adType = YcSdkOversea.AD_TYPE.APPOPEN;
        if (YcSdkOversea.hasCacheAd(adType)) {
            YcSdkOversea.showAd(this, adType, "page_feedback", (ce, jo) -> {
            });
        } else {
            YcSdkOversea.loadAd(this, adType, (ce, jo) -> {
            });
        }
    }

    public final void resetForm() {
        this.selectedType = 0;
        // The table is rebuilt on every reset with labels from string resources. Row 0, the bug
        // category, is the default shown in typeText.
        this.platforms = new String[][]{
                {"bug", getString(R.string.feedback_bug)},
                {"bd", getString(R.string.feedback_bd)},
                {"exchange", getString(R.string.feedback_exchange)},
                {"reward", getString(R.string.feedback_reward)},
                {"other", getString(R.string.feedback_other)}
        };
        typeText.setText(this.platforms[this.selectedType][1]);
        titleInput.setText("");
        contentInput.setText("");

        // The email field is prefilled only from a non-null account with a non-empty email. In
        // every other case it is left blank.
        AccountInfo account = UserSession.getUser();
        if(account==null){
            emailInput.setText("");
        }else{
            String mail=account.getEmail();
            if(mail!=null&&!mail.isEmpty()){
                emailInput.setText(mail);
            }else{
                emailInput.setText("");
            }
        }

        // Only a successful response rebuilds the list. On failure the list keeps its previous
        // adapter, or has none on the first load.
        ServerApi.getFeedbackList(new YcResultListener() {
            @Override
            public void finish(CodeEnum ce, JSONObject jo) {
                if (ce == CodeEnum.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YcSdkHelper.loadMessages(jo);
                            // A new adapter is made on every load, so bindHistoryClicks must
                            // follow to attach the more listener to it.
                            historyAdapter = new FeedbackHistoryAdapter(FindActivity.this, R.layout.item_feedback_history, YcSdkHelper.getMessages());
                            historyAdapter.notifyDataSetChanged();
                            historyList.setAdapter(historyAdapter);
                            bindHistoryClicks();
                        }
                    });
                }
            }
        });
    }

    public final void bindHistoryClicks() {
        this.historyAdapter.setListener(new FeedbackHistoryAdapter.OnFeedbackMoreListener() {
            public void onMoreClick(int position) {
                showHistoryDialog(position);
            }
        });
    }

    /**
     * Counts taps on descText for the whole life of the activity; it is never reset.
     */
    public int tapCount = 0;
    public TextView descText;

    public final void showHistoryDialog(int position) {
        final Dialog infoDialog = new Dialog(this);
        final View layout = getLayoutInflater().inflate(R.layout.view_feedback_history_dialog, null);

        TextView timeText = (TextView) layout.findViewById(R.id.view_text_feedback_time);
        TextView statusText = (TextView) layout.findViewById(R.id.view_text_feedback_statue);
        // This local typeText shadows the field of the same name, so it sets the dialog's view and
        // not the form's category label.
        TextView typeText = (TextView) layout.findViewById(R.id.view_text_feedback_type);
        TextView titleText = (TextView) layout.findViewById(R.id.view_text_feedback_title);
        TextView contentText = (TextView) layout.findViewById(R.id.view_text_feedback_content);

        // Reads from the helper's current messages, the list the adapter was built on at the last
        // successful load, so position matches a shown row.
        MessageInfo feedback = (MessageInfo) YcSdkHelper.getMessages().get(position);
        // Every t or T becomes a space, so a timestamp with a T between the date and the time is
        // shown with a space there instead.
        timeText.setText(feedback.getCreateTime().replaceAll("[tT]", " "));
        titleText.setText(feedback.getTitle());
        contentText.setText(feedback.getContent());

        int state = feedback.getStatus();
        // Status 0 and status 1 each have their own string. Any other value, such as 2 or -1,
        // shows state 2.
        switch (state) {
            case 0:
                statusText.setText(getString(R.string.feedback_state_0));
                break;
            case 1:
                statusText.setText(getString(R.string.feedback_state_1));
                break;
            default:
                statusText.setText(getString(R.string.feedback_state_2));
                break;
        }

        // Maps the stored type code back to its label. "other" and any unknown code both show the
        // other label.
        switch (feedback.getType()) {
            case "bug":
                typeText.setText(getString(R.string.feedback_bug));
                break;
            case "bd":
                typeText.setText(getString(R.string.feedback_bd));
                break;
            case "exchange":
                typeText.setText(getString(R.string.feedback_exchange));
                break;
            case "reward":
                typeText.setText(getString(R.string.feedback_reward));
                break;
            default:
                typeText.setText(getString(R.string.feedback_other));
                break;
        }

        infoDialog.setContentView(layout);
        infoDialog.show();
    }
}
