/*
 * Shows one fixed string resource in a TextView: onCreateView inflates the layout, finds the text
 * view and sets the text. newInstance stores the given text in the arguments under the key text.
 */
package exchange.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrimex.base.oversea.R;

public class PhoneBillFragment extends Fragment {
	/**
	 * 该Fragment的布局View对象
	 */
	public View rootView;
	/**
	 * 手机话费信息显示TextView
	 */
	public TextView phoneBillText;

	public PhoneBillFragment(){
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exchange_phone_bill, container, false);
		phoneBillText = rootView.findViewById(R.id.fragment_text_phone_bill);
		// Without this, link spans in the resource text would show but would not respond to taps.
		phoneBillText.setMovementMethod(LinkMovementMethod.getInstance());
		phoneBillText.setText(getString(R.string.exchange_phone_bill_ing));
		return rootView;
	}


	public static PhoneBillFragment newInstance(String text) {
		Bundle args = new Bundle();
		args.putString("text", text);
		PhoneBillFragment fragment = new PhoneBillFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
