/*
 * Shows one coin's receive address, its QR code and a user-named tag for that address kept in the
 * database. onCreateView binds the views and calls loadArguments, which finds the coin wallet by
 * the id argument and puts its receive address in addressLiveData. It then observes that address's
 * tag through switchMap, so showTag keeps receiveTag in step. Tapping the address copies it, and
 * tapping the tag opens a dialog whose OK saves or deletes the tag on the io scheduler. The QR
 * bitmap is encoded on the io scheduler and set on the main thread.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;

import com.ixvimex.portfolio.wallet.room.AddressTag;
import com.ixvimex.portfolio.database.dao.AddressTagDao;
import app.common.core.util.QrCodeEncoder;
import app.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * for receive address
 *
 */
public class WalletReceiveFragment extends Fragment {
    @BindView(R.id.tag_name)
    public TextView mTagName;

    @BindView(R.id.previous_address)
    public TextView mPreviousAddress;

    @BindView(R.id.qrcode)
    public ImageView mQRImage;

    /**
     * Tag last loaded for the address, or the one built by saveTag; saving reuses it, so edits go
     * to the same object.
     */
    public AddressTag receiveTag = null;
    /**
     * Holds the receive address; switchMap re-queries the tag whenever it changes.
     */
    public MutableLiveData<String> addressLiveData = new MutableLiveData<>();
    public String coinId = null;
    public String coinSymbol = null;

    /**
     * The dialog is sized to 90% of the display width, so a 1080 px display gives 972 px.
     */
    private void showTagDialog(View view) {
        final Dialog contactDlg = new Dialog(getActivity());
        contactDlg.setContentView(R.layout.receive_tag_dlg);


        Window dialogWindow = contactDlg.getWindow();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(p);

        final EditText nameInput = contactDlg.findViewById(R.id.input);

        TextView cancelBtn = contactDlg.findViewById(R.id.cancel);

        TextView okBtn = contactDlg.findViewById(R.id.ok);

        cancelBtn.setOnClickListener((view1) -> contactDlg.dismiss());

        okBtn.setOnClickListener((view12) -> saveTag(nameInput, contactDlg, view12));
        contactDlg.show();
    }


    /**
     * The toast shows only when the clipboard service is available.
     */
    private void copyAddress(View view) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null){
            cmb.setPrimaryClip(ClipData.newPlainText(null, addressLiveData.getValue()));
            Toast.makeText(getContext(),getString(R.string.wallet_detail_copy_succ),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs coinId set first; loadArguments sets it before starting the switchMap.
     */
    private LiveData<AddressTag> loadTagLiveData(String address){
        return PortfolioApplication.getInstance().getDatabase().addressTagDao().getTag(coinId, address);
    }

    /**
     * A null tag or an empty name leaves the label text unchanged, though receiveTag still takes
     * the new value.
     */
    private void showTag(AddressTag tag) {
        this.receiveTag = tag;
        if (tag != null) {
            if (!TextUtils.isEmpty(tag.name)) {
                mTagName.setText(tag.name);
            }
        }

    }


    /**
     * The label updates at once, and a tag is built from the address, coinId and symbol when none
     * was loaded. A non-empty name is inserted, an empty one deletes the tag, and database errors
     * are ignored.
     */
    private void saveTag(EditText input, Dialog dialog, View view) {
        String value = input.getText().toString();
        mTagName.setText(value);
        dialog.dismiss();

        if (receiveTag == null) {
            receiveTag = new AddressTag();
            receiveTag.address = addressLiveData.getValue();
            receiveTag.coinId = coinId;
            receiveTag.symbol = coinSymbol;
        }
        receiveTag.name = value;

        // observeOn moves the subscriber, and with it the database call, onto the io scheduler.
        Observable.just(receiveTag)
                .observeOn(Schedulers.io())
                .subscribe(tag ->{
                    AddressTagDao dao = PortfolioApplication.getInstance().getDatabase().addressTagDao();
                    if (!TextUtils.isEmpty(tag.name)) {
                        dao.insert(tag);
                    } else {
                        dao.delete(tag);
                    }

                }, throwable -> { });
    }

    private void showQrCode(Bitmap qrCode) throws Exception {
        if (qrCode != null) {
            mQRImage.setImageBitmap(qrCode);
        }
    }



    /**
     * The "coin" and "symbol" arguments are read back by loadArguments.
     */
    public static WalletReceiveFragment newInstance(String coinId, String symbol) {
        WalletReceiveFragment fragment = new WalletReceiveFragment();
        Bundle args = new Bundle();
        args.putString("coin", coinId);
        args.putString("symbol", symbol);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after view binding. With no wallet it returns before the address, tag and QR are
     * set up, leaving those views empty.
     */
    public final void loadArguments() {
        Bundle bundle = getArguments();
        coinId = bundle.getString("coin");
        coinSymbol = bundle.getString("symbol");

        mTagName.setOnClickListener(this::showTagDialog);

        WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
        if(wp == null){
            return;
        }

        CoinWallet coinWallet = null;
        List<CoinWallet> coinWallets = wp.getCoinWalletList();
        // Takes the first coin wallet whose type id equals coinId.
        for(CoinWallet wallet: coinWallets){
            CoinType coinType = wallet.getCoinType();
            if(coinType.getId().equals(coinId)){
                coinWallet = wallet;
                break;
            }
        }

        addressLiveData.setValue(coinWallet.getReceiveAddress());
        mPreviousAddress.setText(addressLiveData.getValue());
        mPreviousAddress.setOnClickListener(this::copyAddress);

        // Observed with the view lifecycle owner, so the observation ends with the view.
        Transformations.switchMap(addressLiveData, this::loadTagLiveData)
                .observe(getViewLifecycleOwner(), this::showTag);

        generateQrCode(addressLiveData.getValue());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive, container, false);
        ButterKnife.bind(this, view);
        loadArguments();
        return view;
    }

    /**
     * Encodes the address at 120 dp converted to pixels, black on transparent. Encoding errors are
     * ignored, and a null bitmap leaves the image unchanged.
     */
    public final void generateQrCode(String address){
        Observable.just(address)
                .subscribeOn(Schedulers.io())
                .map(i -> QrCodeEncoder.encode(i, (int) DisplayUtils.dpToPx(120), Color.BLACK, Color.TRANSPARENT, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showQrCode, throwable -> { });
    }

}
