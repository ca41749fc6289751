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

public class GoogleCardFragment extends Fragment {
	/**
	 * 该Fragment的布局View对象
	 */
	public View rootView;
	/**
	 * 谷歌礼品卡信息显示TextView对象
	 */
	public TextView googleCardText;

	public GoogleCardFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_exchange_google_card, 
				container, false);
		googleCardText = rootView.findViewById(R.id.fragment_text_google_card);
		// Without this, link spans in the resource text would show but would not respond to taps.
		googleCardText.setMovementMethod(LinkMovementMethod.getInstance());
		googleCardText.setText(getString(R.string.exchange_google_card_ing));


		return rootView;
	}
	public static GoogleCardFragment newInstance(String text) {
		Bundle args = new Bundle();
		args.putString("text", text);
		GoogleCardFragment fragment = new GoogleCardFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
