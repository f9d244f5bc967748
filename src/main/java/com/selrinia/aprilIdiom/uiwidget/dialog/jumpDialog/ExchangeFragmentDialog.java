/*
 * Shows the cash key as its text and, when its button is tapped, asks CashManager for the cash
 * with the exchange flag set, then closes. The four values come only through the constructor and
 * are kept in final fields.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selrinia.aprilIdiom.business.cash.CashManager;
import com.selrinia.zombie.R;

/**
 * Offers one exchange; its button asks CashManager for it.
 */
public class ExchangeFragmentDialog extends DialogFragment {
    private final String cashKey;
    private final Integer cashKeyId;
    private final String cid;
    private final String viewName;

    public ExchangeFragmentDialog(String cashKey, Integer cashKeyId, String cid, String viewName) {
        this.cashKey = cashKey;
        this.cashKeyId = cashKeyId;
        this.cid = cid;
        this.viewName = viewName;
    }

    public void show(Activity activity, FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exchange, container, false);
        ((TextView) view.findViewById(R.id.exchange_text)).setText(cashKey);
        view.findViewById(R.id.exchange_button).setOnClickListener(v -> {
            // cashKeyId goes in as requestCash's type argument, and unboxing throws
            // NullPointerException if it is null. The dialog closes at once without waiting; the
            // answer reaches the page later as cash or cashFail.
            CashManager.getInstance().requestCash(cashKey, cashKeyId, cid, viewName, true);
            dismissAllowingStateLoss();
        });
        return view;
    }
}
