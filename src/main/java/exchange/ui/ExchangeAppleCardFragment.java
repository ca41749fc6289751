package exchange.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrimex.base.oversea.R;

public class ExchangeAppleCardFragment extends Fragment {
    public View rootView;
    public TextView infoText;

    public static ExchangeAppleCardFragment newInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        ExchangeAppleCardFragment fragment = new ExchangeAppleCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_exchange_apple_card, viewGroup, false);
        TextView textView = (TextView) this.rootView.findViewById(R.id.fragment_text_apple_card);
        this.infoText = textView;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.infoText.setText(getString(R.string.exchange_apple_card_ing));
        return this.rootView;
    }
}
