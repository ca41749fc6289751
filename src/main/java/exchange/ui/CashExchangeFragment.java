/*
 * Withdrawal screen that turns a coin amount into a cash payout through a chosen withdraw method.
 * loadItems, run at the end of onCreateView, fills items and itemLabels and selects the default or
 * previously saved method. setMinAmount and refreshAccountFields then fill the amount and account
 * rows for that method. The min, max and all buttons, the method picker and focus changes on the
 * amount field write an amount and estimate and then call updateSubmitState, which enables submit
 * only when the amount fits both the balance and the method's range. submitExchange checks the
 * account, saves the entered values to PrefsStore for the next visit and posts the request through
 * ServerApi.exchangeCoin.
 */
package exchange.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.activity.ExchangeActivity;

import app.helper.LoadingDialog;
import app.helper.PrefsStore;
import app.helper.UserSession;
import app.helper.YcSdkHelper;
import app.model.AccountInfo;
import app.model.WithdrawMethod;
import dialog.TipDialog;
import network.ServerApi;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Cash withdrawal form. The amount field holds whole coins. A method's min and max count millions
 * of coins, so they are multiplied by 1,000,000 before any comparison. Payout is coins / 1,000,000
 * * getRate().
 */
public class CashExchangeFragment extends Fragment implements
        View.OnClickListener,View.OnFocusChangeListener, TextWatcher {



    /**
     * 该Fragment的布局View对象
     */
    public View rootView;

    /**
     * 询问按钮
     */
    public Button askButton;

    /**
     * Opens the platform explanation dialog in onClick; askButton opens the min, max and all
     * explanation instead.
     */
    public Button platformAskButton;

    /**
     * 最小按钮
     */
    public Button minButton;

    /**
     * 最大按钮
     */
    public Button maxButton;

    /**
     * 全部兑换按钮
     */
    public Button allButton;


    /**
     * 兑换数量文本控件
     */
    public TextView cashAmount;

    /**
     * 选中方式控件
     */
    public TextView sourceText;

    /**
     * 贝宝按钮
     */
    public Button paypalButton;

    /**
     * Rows for the extra details a method requires; refreshAccountFields hides all four and shows
     * only those named in getRequired().
     */
    public LinearLayout emailLayout;
    public LinearLayout phoneLayout;
    public LinearLayout nameLayout;
    public LinearLayout taxLayout;
    /**
     * 贝宝输入框
     */
    public EditText paypalAccountInput;

    /**
     * Sent as email, phone, full_name and tax; submitExchange saves each non-empty one, and
     * refreshAccountFields restores it when its row is shown.
     */
    public EditText emailInput;
    public EditText phoneInput;
    public EditText nameInput;
    public EditText taxInput;
    /**
     * 确认兑换提交按钮
     */
    public Button submitButton;


    /**
     * Withdraw methods from YcSdkHelper, loaded in loadItems; while this is null, the method
     * button shows a network error toast instead of the picker.
     */
    public List<WithdrawMethod> items;

    /**
     * Picker labels in the form "source | currency"; showSourcePicker maps a tapped position
     * straight back into items, so the two lists are read as index-aligned.
     */
    public List<String> itemLabels;

    /**
     * Position of selectedItem in items; stored under exchange_source on submit and restored by
     * loadItems.
     */
    public int selectedIndex;

    /**
     * Its min, max, rate, currency sign, account type and required list drive every amount and
     * field update. It stays null until loadItems picks one, and setMinAmount, setMaxAmount,
     * setAllAmount and submitExchange show a network error toast while it is null.
     */
    public WithdrawMethod selectedItem;




    public CashExchangeFragment() {
    }

    /**
     * Static accessors used by the background click listener in onCreateView to clear focus from
     * each field.
     */
    public static TextView getCashAmount(CashExchangeFragment fragment) {
        return fragment.cashAmount;
    }

    public static TextView getSourceText(CashExchangeFragment fragment) {
        return fragment.sourceText;
    }

    public static EditText getPaypalAccountInput(CashExchangeFragment fragment) {
        return fragment.paypalAccountInput;
    }

    public static EditText getEmailInput(CashExchangeFragment fragment) {
        return fragment.emailInput;
    }

    public static EditText getNameInput(CashExchangeFragment fragment) {
        return fragment.nameInput;
    }

    public static EditText getPhoneInput(CashExchangeFragment fragment) {
        return fragment.phoneInput;
    }

    /**
     * Shows the method list as a full-width dialog at the bottom, with the current selectedIndex
     * checked. Tapping a row makes that method current, resets the amount to its minimum,
     * refreshes the account rows and closes the dialog; the cancel button only closes it.
     */
    public final void showSourcePicker() {
        String[] items = itemLabels.toArray(new String[]{});

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_layout, null);
        builder.setView(view);

        ListView listView = view.findViewById(R.id.dialogListView);
        ArrayAdapter<String> adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_single_choice, items);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(selectedIndex, true);

        final AlertDialog dialog = builder.create();
        // Throws at once if the dialog has no window, since the background, gravity, width and
        // animation below all go through it.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM; // 设置弹窗在底部展示
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
        dialog.getWindow().setAttributes(params);

        // 设置动画
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

        dialog.show();

        // 添加取消按钮点击事件监听器
        Button cancelButton = view.findViewById(R.id.dialogCancelButton);
        cancelButton.setOnClickListener(v -> dialog.dismiss());

        // 添加ListView的item点击事件监听器
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // 获取选中的item内容
            String selectedItem = items[position];

            // 处理选中的item
            sourceText.setText(selectedItem);


            // selectedItem and selectedIndex are updated before setMinAmount and
            // refreshAccountFields, because both of them read selectedItem.
            this.selectedItem = this.items.get(position);
            selectedIndex = position;

            setMinAmount();
            refreshAccountFields();

            // 弹窗消失
            dialog.dismiss();
        });


    }


    /**
     * Checks, builds and sends one withdrawal. Every early return leaves the fields and saved
     * preferences untouched; PrefsStore is written only after the amount passes updateSubmitState.
     */
    public final void submitExchange() {

        if (selectedItem == null) {
            Toast.makeText(getContext(), "Network error", Toast.LENGTH_SHORT).show();
            return;
        }

        // The account is checked by type only: account_email needs an @ and account_phone must not
        // contain one. Other types, including email and phone, go through unchecked.
        if (selectedItem.getAccountType().equals("account_email")) {
            if (!paypalAccountInput.getText().toString().contains("@")) {
                YcSdkOversea.showTip(getActivity(), getString(R.string.fail), getString(R.string.submit_exchange_fail_email));
                return;
            }
        } else if (selectedItem.getAccountType().equals("account_phone")) {

            if (paypalAccountInput.getText().toString().contains("@")) {
                YcSdkOversea.showTip(getActivity(), getString(R.string.fail), getString(R.string.submit_exchange_fail_phone));
                return;
            }
        }


        // Fields a method does not require still go in, holding whatever text their hidden inputs
        // have.
        JSONObject _jsonO = new JSONObject();
        _jsonO.put("account", String.valueOf(paypalAccountInput.getText()));
        _jsonO.put("country", selectedItem.getCountry() +"");
        _jsonO.put("source", selectedItem.getSource() + "");
        _jsonO.put("currency", selectedItem.getCurrency() + "");
        _jsonO.put("email", String.valueOf(emailInput.getText()));
        _jsonO.put("phone", String.valueOf(phoneInput.getText()));
        _jsonO.put("full_name", String.valueOf(nameInput.getText()));
        _jsonO.put("tax", String.valueOf(taxInput.getText()));
        try {
            // consumer is the coin amount as a long; empty text or anything that is not a whole
            // number stops the submit with a toast.
            _jsonO.put("consumer", Long.parseLong(cashAmount.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), getString(R.string.error_network_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // Rechecks balance and range against the current amount text before sending. When
        // UserSession has no user, updateSubmitState leaves clickable as it was, so the earlier
        // state decides.
        updateSubmitState();
        if (!submitButton.isClickable()) {
            return;
        }
        // Example: 2500000 coins with getRate() 0.8 gives 2.5 * 0.8 = 2.00 after rounding to two
        // decimals.
        double cash = Double.parseDouble(cashAmount.getText().toString()) / 1000000.0;
        // Locale.ROOT keeps the decimal separator a dot, so Double.parseDouble can read the
        // formatted text back whatever the device locale.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        _jsonO.put("cash", Double.parseDouble(df.format(cash * selectedItem.getRate())));


        // Remembers the chosen method so loadItems can restore it on the next visit.
        PrefsStore.putInt("exchange_source", selectedIndex);
        // Saved under the keys refreshAccountFields reads back for each account type.
        if (selectedItem.getAccountType().equals("account_email") || selectedItem.getAccountType().equals("email")) {
            PrefsStore.putString("exchange_account_email", String.valueOf(paypalAccountInput.getText()));
        } else if (selectedItem.getAccountType().equals("account_phone") || selectedItem.getAccountType().equals("phone")) {
            PrefsStore.putString("exchange_account_phone", String.valueOf(paypalAccountInput.getText()));
        } else {
            PrefsStore.putString("exchange_account", String.valueOf(paypalAccountInput.getText()));
        }
        // Empty extra fields are skipped, so a value saved earlier is kept rather than cleared.
        if (!emailInput.getText().toString().isEmpty()) {
            PrefsStore.putString("exchange_email", String.valueOf(emailInput.getText()));
        }
        if (!phoneInput.getText().toString().isEmpty()) {
            PrefsStore.putString("exchange_phone", String.valueOf(phoneInput.getText()));
        }
        if (!nameInput.getText().toString().isEmpty()) {
            PrefsStore.putString("exchange_name", String.valueOf(nameInput.getText()));
        }
        if (!taxInput.getText().toString().isEmpty()) {
            PrefsStore.putString("exchange_tax", String.valueOf(taxInput.getText()));
        }

        // The loading dialog stays up until the callback dismisses it on either branch.
        LoadingDialog.show(getActivity(), "");
        ServerApi.exchangeCoin(_jsonO, new YcResultListener() {
            @Override
            public void finish(CodeEnum code, JSONObject result) {
                // Any code other than CodeEnum.SUCCESS, with or without a result, takes the else
                // branch.
                if (code == CodeEnum.SUCCESS) {
                    // The loading dialog is dismissed before posting. The dialogs and toasts
                    // inside runOnUiThread run on the main thread, whatever thread the callback
                    // arrives on. Nothing is posted if the fragment is no longer attached.
                    LoadingDialog.dismissDialog();
                    FragmentActivity host = getActivity();
                    if (host == null) {
                        return;
                    }
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the tip is shown first, then the host, cast to
                            // ExchangeActivity, runs loadData.
                            YcSdkOversea.showTip(getActivity(), getString(R.string.success), getString(R.string.submit_exchange_success));
                            ExchangeActivity activity = (ExchangeActivity) getActivity();
                            if (activity != null) {
                                activity.loadData();
                            }
                        }
                    });

                } else {
                    LoadingDialog.dismissDialog();
                    FragmentActivity host = getActivity();
                    if (host == null) {
                        return;
                    }
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A server message in msg is shown through showError; a missing result
                            // or msg falls back to a generic toast.
                            if (result != null) {
                                if (result.getString("msg") != null) {
                                    YcSdkOversea.showError(getActivity(), code, result);
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.error_network_null), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), getString(R.string.error_network_null), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Routes clicks from every button registered in onCreateView. Any id not matched here,
     * including the submit button's, goes to submitExchange.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.button_exchange_cash_ask) {

            // Both help dialogs are shown with the package name as their fragment tag.
            TipDialog dialog = new TipDialog(getString(R.string.tips), getString(R.string.cash_ask_min) + "\n" + getString(R.string.cash_ask_max) + "\n" + getString(R.string.cash_ask_all), false, getString(R.string.confirm), getString(R.string.cancel));
            dialog.show(requireActivity().getSupportFragmentManager(), getActivity().getPackageName());
        } else if (v.getId() == R.id.button_exchange_platform_ask) {

            TipDialog dialog = new TipDialog(getString(R.string.tips), getString(R.string.platform_ask), false, getString(R.string.confirm), getString(R.string.cancel));
            dialog.show(requireActivity().getSupportFragmentManager(), getActivity().getPackageName());

        } else if (v.getId() == R.id.button_exchange_cash_min) {
            setMinAmount();
        } else if (v.getId() == R.id.button_exchange_cash_max) {
            setMaxAmount();
        } else if (v.getId() == R.id.button_exchange_cash_all) {
            setAllAmount();
        } else if (v.getId() == R.id.button_cash_paypal) {
            // Null items means the method list never loaded, so no picker can be built.
            if (items != null) {
                showSourcePicker();
            } else {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            }

        } else {
            submitExchange();
        }


    }

    /**
     * These three are registered on the amount field but are empty, so typing does not refresh the
     * estimate or submit state. That happens only on focus change and through the amount buttons.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Binds every view, sends their clicks to onClick and the amount field's focus and text events
     * to this fragment. loadItems runs last because it fills the amount, source and account views
     * through setMinAmount and refreshAccountFields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (View) inflater.inflate(R.layout.fragment_exchange_cash, container, false);

        askButton = (Button) rootView.findViewById(R.id.button_exchange_cash_ask);
        platformAskButton = (Button) rootView.findViewById(R.id.button_exchange_platform_ask);
        minButton = (Button) rootView.findViewById(R.id.button_exchange_cash_min);
        maxButton = (Button) rootView.findViewById(R.id.button_exchange_cash_max);
        allButton = (Button) rootView.findViewById(R.id.button_exchange_cash_all);

        cashAmount = (TextView) rootView.findViewById(R.id.text_exchange_cash);
        sourceText = (TextView) rootView.findViewById(R.id.text_exchange_cash_source);
        paypalButton = (Button) rootView.findViewById(R.id.button_cash_paypal);

        emailLayout = (LinearLayout) rootView.findViewById(R.id.view_cash_email);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.view_cash_phone);
        nameLayout = (LinearLayout) rootView.findViewById(R.id.view_cash_name);
        taxLayout = (LinearLayout) rootView.findViewById(R.id.view_cash_tax);
        paypalAccountInput = (EditText) rootView.findViewById(R.id.text_cash_paypal);
        emailInput = (EditText) rootView.findViewById(R.id.text_cash_email);
        phoneInput = (EditText) rootView.findViewById(R.id.text_cash_phone);
        nameInput = (EditText) rootView.findViewById(R.id.text_cash_name);
        taxInput = (EditText) rootView.findViewById(R.id.text_cash_tax);


        submitButton = (Button) rootView.findViewById(R.id.fragment_button_submit);

        askButton.setOnClickListener(this);
        platformAskButton.setOnClickListener(this);
        minButton.setOnClickListener(this);
        maxButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        paypalButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cashAmount.setOnFocusChangeListener(this);
        cashAmount.addTextChangedListener(this);

        // Tapping the background closes the keyboard and clears focus; the amount field losing
        // focus fires onFocusChange, which refreshes the estimate and submit state.
        rootView.findViewById(R.id.fragment_exchange_cash_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取输入法管理器
                InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // 隐藏输入法服务
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // 清除焦点
                getCashAmount(CashExchangeFragment.this).clearFocus();
                getSourceText(CashExchangeFragment.this).clearFocus();
                getPaypalAccountInput(CashExchangeFragment.this).clearFocus();
                getEmailInput(CashExchangeFragment.this).clearFocus();
                getNameInput(CashExchangeFragment.this).clearFocus();
                getPhoneInput(CashExchangeFragment.this).clearFocus();
            }
        });

        loadItems();

        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, once a method is picked and the amount is not
        // empty.
        if (v.getId() == R.id.text_exchange_cash && selectedItem != null && cashAmount.getText().length() > 0) {
            // Example: 1500000 coins with getRate() 2 gives 1.5 * 2 = 3.00. This DecimalFormat
            // uses the device locale, which only affects the text shown.
            Double cash = Double.parseDouble(cashAmount.getText().toString()) / 1000000d;
            DecimalFormat df = new DecimalFormat("0.00");

            String predict = df.format(cash * selectedItem.getRate());

            submitButton.setText(getString(R.string.predict) + ": " + selectedItem.getCurrencySign() + predict + " | " + getString(R.string.submit));
            // Long.parseLong in updateSubmitState rejects text that Double.parseDouble accepts,
            // such as a decimal point or a number past the long range. The exception is dropped,
            // so the estimate text and the button's clickable state stay as they were.
            try {
                updateSubmitState();
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Stores the given text in the arguments under the key text.
     */
    public static CashExchangeFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        CashExchangeFragment fragment = new CashExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * getMax() counts millions, so it is multiplied by the rate directly for the estimate, while
     * the field gets the coin count, truncated by the long cast. Example: max 5 and rate 0.8 put
     * 5000000 in the field and show 4.00. updateSubmitState may then replace the estimate with a
     * tip.
     */
    public final void setMaxAmount() {
        if (selectedItem != null) {
            Double cash = selectedItem.getMax();
            DecimalFormat df = new DecimalFormat("0.00");
            String predict = df.format(cash * selectedItem.getRate());
            cashAmount.setText(String.valueOf((long) (cash * 1000000)));
            submitButton.setText(getString(R.string.predict) + ": " + selectedItem.getCurrencySign() + predict + " | " + getString(R.string.submit));
            updateSubmitState();
        } else {
            Toast.makeText(getContext(), "Network error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as setMaxAmount but with getMin(). loadItems and the method picker call it, so each
     * newly chosen method starts at its minimum.
     */
    public final void setMinAmount() {
        if (selectedItem != null) {
            Double cash = selectedItem.getMin();
            DecimalFormat df = new DecimalFormat("0.00");
            String predict = df.format(cash * selectedItem.getRate());
            cashAmount.setText(String.valueOf((long) (cash * 1000000)));
            submitButton.setText(getString(R.string.predict) + ": " + selectedItem.getCurrencySign() + predict + " | " + getString(R.string.submit));
            updateSubmitState();
        } else {
            Toast.makeText(getContext(), "Network error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Precondition: selectedItem is set and the amount text parses as a long, else this throws.
     * The balance check runs first, so too few coins shows the tip_exchange_all text even when the
     * amount is also out of range. The range is inclusive: with min 1 and max 5, amounts from
     * 1000000 to 5000000 pass and 500000 shows the minimum tip. A passing amount keeps the text
     * the caller set, and with no user in UserSession nothing changes.
     */
    public final void updateSubmitState() {
        long min = (long) (selectedItem.getMin() * 1000000);
        long max = (long) (selectedItem.getMax() * 1000000);

        long cash = Long.parseLong(String.valueOf(cashAmount.getText()));
        AccountInfo user = (AccountInfo) UserSession.getUser();

        if (user != null) {

            if (user.getCoin() < cash) {
                submitButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corners_submit_unselect));
                submitButton.setText(getString(R.string.tip_exchange_all));
                submitButton.setClickable(false);
                return;
            }


            Log.i("test", "checkBalance: " + cash + " - " + min + " - " + max);
            if (cash < min) {
                submitButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corners_submit_unselect));
                submitButton.setText(getString(R.string.tip_exchange_min));
                submitButton.setClickable(false);
            } else if (cash > max) {
                submitButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corners_submit_unselect));
                submitButton.setText(getString(R.string.tip_exchange_max));
                submitButton.setClickable(false);
            } else {
                submitButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_corners_submit));
                submitButton.setClickable(true);
            }

        }


    }

    /**
     * Shows the rows named in the method's required list and fills each from PrefsStore. Then it
     * sets the account input's hint and saved value by account type. Each required entry is
     * matched by substring and the first match wins, so an entry naming both phone and email shows
     * only the phone row. email shares exchange_account_email with account_email, and phone shares
     * exchange_account_phone with account_phone, matching the keys submitExchange writes.
     */
    public final void refreshAccountFields() {
        // 初始化布局是否显示
        phoneLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        taxLayout.setVisibility(View.GONE);


        List<String> requires = (List<String>) selectedItem.getRequired();
        for (int i = 0; i < requires.size(); i++) {
            if (requires.get(i).contains("phone")) {
                phoneLayout.setVisibility(View.VISIBLE);
                phoneInput.setText(PrefsStore.getString("exchange_phone"));
            } else if (requires.get(i).contains("email")) {
                emailLayout.setVisibility(View.VISIBLE);
                emailInput.setText(PrefsStore.getString("exchange_email"));
            } else if (requires.get(i).contains("full_name")) {
                nameLayout.setVisibility(View.VISIBLE);
                nameInput.setText(PrefsStore.getString("exchange_name"));
            } else if (requires.get(i).contains("tax")) {
                taxLayout.setVisibility(View.VISIBLE);
                taxInput.setText(PrefsStore.getString("exchange_tax"));
            }
        }


        String accountType = selectedItem.getAccountType();

        if (accountType.equals("account_email")) {
            paypalAccountInput.setHint(R.string.hint_email);
            paypalAccountInput.setText(PrefsStore.getString("exchange_account_email"));
        } else if (accountType.equals("account_phone")) {
            paypalAccountInput.setHint(R.string.hint_phone);
            paypalAccountInput.setText(PrefsStore.getString("exchange_account_phone"));
        } else if (accountType.equals("email")) {
            paypalAccountInput.setHint(R.string.hint_email);
            paypalAccountInput.setText(PrefsStore.getString("exchange_account_email"));
        } else if (accountType.equals("phone")) {
            paypalAccountInput.setHint(R.string.hint_phone);
            paypalAccountInput.setText(PrefsStore.getString("exchange_account_phone"));
        } else {
            paypalAccountInput.setHint(R.string.hint_account);
            paypalAccountInput.setText(PrefsStore.getString("exchange_account"));
        }
    }

    /**
     * Runs from onCreateView once the views are bound. Null methods get no label. Each default
     * method met in the loop is selected and setMinAmount runs for it, so with several defaults
     * the last one is held before the saved index is applied.
     */
    public final void loadItems() {

        items = YcSdkHelper.getWithdrawMethods();
        itemLabels = new ArrayList<>();

        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                WithdrawMethod item = items.get(i);
                if (item != null) {
                    String label = item.getSource() + " | " + item.getCurrency();
                    itemLabels.add(label);

                    if (item.getIsDefault() == 1) {
                        selectedIndex = i;
                        selectedItem = item;
                        sourceText.setText(label);
                        setMinAmount();
                    }
                }
            }
            // The saved index replaces any default picked in the loop above. When nothing has been
            // saved, or the saved one is past the end of a shorter list, the default (else the
            // first item) stays.
            int savedIndex = PrefsStore.getInt("exchange_source", selectedIndex);
            selectedIndex = savedIndex < items.size() ? savedIndex : selectedIndex;
            selectedItem = items.get(selectedIndex);
            String label = selectedItem.getSource() + " | " + selectedItem.getCurrency();
            sourceText.setText(label);
            // setMinAmount runs again for the final choice, resetting the amount to that method's
            // minimum.
            setMinAmount();
            refreshAccountFields();
        } else {
            Toast.makeText(getContext(), "Network error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills the field with the whole coin balance. Example: 3200000 coins at rate 0.5 gives 3.2 *
     * 0.5 = 1.60. With no user in UserSession nothing changes and no toast is shown.
     */
    public final void setAllAmount() {
        if (selectedItem != null) {
            AccountInfo user = UserSession.getUser();
            if (user != null) {
                double cash = user.getCoin();
                DecimalFormat df = new DecimalFormat("0.00");
                String predict = df.format(cash / 1000000 * selectedItem.getRate());
                cashAmount.setText(String.valueOf((long) cash));
                submitButton.setText(getString(R.string.predict) + ": " + selectedItem.getCurrencySign() + predict + " | " + getString(R.string.submit));
                updateSubmitState();
            }

        } else {
            Toast.makeText(getContext(), "Network error", Toast.LENGTH_SHORT).show();
        }
    }


}
