/*
 * Shows one coin wallet's transaction history in a RecyclerView, one row per
 * TransactionHistory.Item. Each row shows direction and status, amount, fee, time, confirmations,
 * the other party's address, a QR code of it and any saved tag name. The owning fragment pushes
 * data in through setTransactions, setCurrentBlock and setTags, and each of these redraws all
 * rows. Tapping the address copies it to the clipboard. Tapping the tag opens a dialog whose OK
 * button renames the row and writes the tag to the database on an IO thread. QR bitmaps are built
 * off the main thread and matched back to their row through a view tag.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.walletcore.coin.CoinID;
import com.ixvimex.walletcore.wallet.CoinWallet;

import com.ixvimex.portfolio.wallet.room.AddressTag;
import com.ixvimex.portfolio.database.dao.AddressTagDao;
import app.common.core.util.QrCodeEncoder;
import com.ixvario.util.DateFormatter;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.util.DisplayUtils;
import core.common.app.wallet.TransactionHistory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class WalletTransactionAdapter extends RecyclerView.Adapter<WalletTransactionAdapter.ViewHolder> {

    /**
     * Latest chain height from setCurrentBlock. Until one arrives it is 0, and every row then
     * shows 0 confirmations.
     */
    public int currentBlock = 0;
    /**
     * The wallet's own address. A row whose sender matches it, ignoring case, is drawn as a send.
     */
    public String receiveAddress = null;
    public WalletTransactionFragment fragment = null;
    public String coinId = null;
    public String coinSymbol = null;
    /**
     * Replaced by reference in setTransactions, which ignores null, so it is never null.
     */
    public List<TransactionHistory.Item> transactions = new ArrayList<>();
    /**
     * Searched by address on every bind. setTags replaces it, and findOrCreateTag may rename an
     * entry in place.
     */
    public List<AddressTag> tags = new ArrayList<>();

    /**
     * Caches the coin id, symbol and receive address. The wallet's getters are called directly, so
     * the wallet must not be null.
     */
    public WalletTransactionAdapter(WalletTransactionFragment walletTransactionFragment, CoinWallet coinWallet) {
        transactions.clear();
        fragment = walletTransactionFragment;
        coinId = coinWallet.getCoinType().getId();
        coinSymbol = coinWallet.getCoinType().getSymbol();
        receiveAddress = coinWallet.getReceiveAddress();
    }

    /**
     * Runs on an IO thread from saveTag. If a tag's address equals recordAddress, ignoring case,
     * that tag is renamed in place and returned. Otherwise a new tag is built for this coin.
     * saveTag passes the row's address for both address arguments.
     */
    private AddressTag findOrCreateTag(String tagName, String address, String recordAddress) throws Exception {
        for (AddressTag tag : tags) {
            if (tag.address.equalsIgnoreCase(recordAddress)) {
                tag.name = tagName;
                return tag;
            }
        }
        AddressTag newTag = new AddressTag();
        newTag.address = address;
        newTag.name = tagName;
        newTag.symbol = coinSymbol;
        newTag.coinId = coinId;
        return newTag;
    }

    /**
     * The new name is shown on the row and the dialog is closed before the database write, so the
     * UI does not wait for it. An empty name deletes the tag record, and any other name inserts
     * it.
     */
    private void saveTag(EditText input, ViewHolder holder, Dialog dialog, String address, View v) {
        String tagName = input.getText().toString();
        holder.mTag.setText(tagName);
        dialog.dismiss();

        // observeOn comes before map, so both the tag lookup and the DAO call run on the IO
        // scheduler.
        Observable.just(address)
                .observeOn(Schedulers.io())
                .map(recordAddress -> findOrCreateTag(tagName, address, recordAddress))
                .subscribe(addressTag -> {
                    AddressTagDao dao = PortfolioApplication.getInstance().getDatabase().addressTagDao();
                    if (TextUtils.isEmpty(addressTag.name)) {
                        dao.delete(addressTag);
                    } else {
                        dao.insert(addressTag);
                    }
                }, throwable -> {
                });
    }

    /**
     * Builds a receive_tag_dlg dialog sized to 90% of the display width; for example, a 1080 px
     * display gives 972 px. Cancel only closes the dialog, and OK passes the typed text to
     * saveTag.
     */
    private void showTagDialog(ViewHolder holder, String address, View v) {
        Dialog dialog = new Dialog(fragment.getActivity());
        dialog.setContentView(R.layout.receive_tag_dlg);

        WindowManager windowManager = fragment.getActivity().getWindowManager();

        Window dialogWindow = dialog.getWindow();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);

        EditText input = dialog.findViewById(R.id.input);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);

        cancel.setOnClickListener((View v1) -> dialog.dismiss());

        ok.setOnClickListener((View v2) -> saveTag(input, holder, dialog, address, v2));
        dialog.show();
    }

    /**
     * Copies the address as plain text with no label and shows a confirmation toast. Does nothing
     * if the clipboard service is unavailable.
     */
    private void copyAddress(String address, View v) {
        ClipboardManager cmb = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData clipData = ClipData.newPlainText(null, address);
            cmb.setPrimaryClip(clipData);
            Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.wallet_detail_copy_succ), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null list is ignored, so the adapter keeps its last data. Otherwise the list is kept by
     * reference and all rows are redrawn.
     */
    public void setTransactions(List<TransactionHistory.Item> transactions) {
        if (transactions == null) {
            return;
        }
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionHistory.Item transaction = transactions.get(position);
        boolean isSend;
        String address;
        // A row is a send when its sender equals the receive address, ignoring case, and the
        // recipient is then shown. Otherwise it is a receive and the sender is shown. For example,
        // sender 0xAB.. with receiveAddress 0xab.. is a send to info.to.
        if (transaction.record.info.from.equalsIgnoreCase(receiveAddress)) {
            address = transaction.record.info.to;
            isSend = true;
        } else {
            address = transaction.record.info.from;
            isSend = false;
        }

        holder.mAddress.setText(address);
        // Cleared first because holders are recycled. The tag loop below refills it only when a
        // matching tag exists.
        holder.mTag.setText("");
        // status 0 marks a transaction that is still pending
        if (transaction.status == 0) {
            holder.mLogoDesc.setTextColor(PortfolioApplication.getInstance().getResources().getColor(R.color.colorAccent));
            holder.mLogoDesc.setText(PortfolioApplication.getInstance().getString(R.string.wallet_detail_transaction_sending));
            holder.mLogo.setImageResource(R.mipmap.sending);
            // The pending branch hides the fee and block rows. The other two branches make them
            // visible again, since a recycled holder may still have them hidden.
            holder.mFee.setVisibility(View.GONE);
            holder.mFeeTitle.setVisibility(View.GONE);
            holder.mBlockTitle.setVisibility(View.GONE);
            holder.mBlocksNumber.setVisibility(View.GONE);
        } else if (transaction.record.info.success) {
            holder.mLogoDesc.setText(PortfolioApplication.getInstance().getString(R.string.wallet_detail_transaction_sent));
            holder.mLogoDesc.setTextColor(Color.BLACK);
            holder.mFee.setVisibility(View.VISIBLE);
            holder.mFeeTitle.setVisibility(View.VISIBLE);
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mTimeTitle.setVisibility(View.VISIBLE);
            holder.mLogo.setImageResource(R.mipmap.ic_wallet_send);

            holder.mBlockTitle.setVisibility(View.VISIBLE);
            holder.mBlocksNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mLogoDesc.setText(PortfolioApplication.getInstance().getString(R.string.wallet_detail_transaction_sent_failed));
            holder.mLogoDesc.setTextColor(Color.BLACK);
            holder.mFee.setVisibility(View.VISIBLE);
            holder.mFeeTitle.setVisibility(View.VISIBLE);
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mTimeTitle.setVisibility(View.VISIBLE);
            holder.mLogo.setImageResource(R.mipmap.failed);

            holder.mBlockTitle.setVisibility(View.VISIBLE);
            holder.mBlocksNumber.setVisibility(View.VISIBLE);
        }

        // The first tag whose address matches, ignoring case, sets the name. Null tags and tags
        // without an address are skipped.
        for (AddressTag tag : tags) {
            if (tag == null) {
                continue;
            }
            String tagAddress = tag.address;
            if (tagAddress == null) {
                continue;
            }
            if (tagAddress.equalsIgnoreCase(address)) {
                holder.mTag.setText(tag.name);
                break;
            }
        }

        // The old image is cleared and the view is tagged with this row's address before the async
        // encode. A recycled holder then shows no stale code, and the callback can check which
        // address the row now holds.
        holder.mQRCode.setImageDrawable(null);
        holder.mQRCode.setTag(R.id.qrcode, address);
        // Encodes a QR bitmap of the address at 120 dp on an IO thread and delivers it on the main
        // thread.
        Observable.just(address)
                .subscribeOn(Schedulers.io())
                .map(str ->
                        QrCodeEncoder.encode(str, (int) DisplayUtils.dpToPx(120.0F), Color.BLACK, 0, null)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // Skipped when encoding returned null or the holder has since been rebound to
                    // another address.
                    if (bitmap != null && address.equals(holder.mQRCode.getTag(R.id.qrcode))) {
                        holder.mQRCode.setImageBitmap(bitmap);
                    }
                }, throwable -> {
                });

        // Runs after the status branch, so a receive always gets the receive icon and label,
        // replacing any sent, failed or pending ones. The pending text colour set above is kept.
        if (!isSend) {
            holder.mLogo.setImageResource(R.mipmap.ic_wallet_receive);
            holder.mLogoDesc.setText(R.string.wallet_detail_transaction_receive);
        }

        final String addr = address;
        // Listeners are reset on every bind so they use this row's address, not the one from an
        // earlier use of the holder.
        holder.mTag.setOnClickListener((View v) -> showTagDialog(holder, addr, v));
        holder.mAddress.setOnClickListener((View v) -> copyAddress(addr, v));


        String quantityText;
        // The raw amount is divided by 1e8 and formatted to four decimals; for example, 150000000
        // becomes 1.5 before formatting.
        quantityText = NumberFormatter.format(transaction.record.info.amount * 1.0 / 1e8, 4);
        if (!coinId.equals(CoinID.ETHEREUM_COIN.getCoinType().getId())) {
            quantityText = NumberFormatter.format(transaction.record.info.amount * 1.0 / 1e8, 4);
        }
        // The coin symbol is added in bold markup, which Html.fromHtml renders below.
        quantityText += String.format("<b> %s</b>", transaction.record.info.symbol);

        holder.mQuantity.setText(Html.fromHtml(quantityText));


        // The fee is scaled by 1e8 in the same way and always labelled ETH in bold.
        String fee = NumberFormatter.format(transaction.record.info.fee * 1.0 / 1e8, 4) + "<b> ETH</b>";
        holder.mFee.setText(Html.fromHtml(fee));

        // The timestamp is read as seconds, and the 1000L factor turns it into milliseconds using
        // long arithmetic.
        String time = DateFormatter.to_year_minute(transaction.record.info.timestamp * 1000L);
        holder.mTime.setText(time);

        // Confirmations are the chain height minus the transaction's block; for example, height
        // 105 and block 100 give 5. A height that is not above the block, including the default 0,
        // shows 0.
        int blocks = 0;

        if (currentBlock > transaction.record.info.blockNumber) {
            blocks = currentBlock - transaction.record.info.blockNumber;
        }

        holder.mBlocksNumber.setText(String.valueOf(blocks));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_transaction, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every row's confirmation count depends on this height, so all rows are redrawn.
     */
    public void setCurrentBlock(int currentBlock) {
        this.currentBlock = currentBlock;
        notifyDataSetChanged();
    }

    /**
     * Replaces the tag list by reference and redraws all rows so tag names appear.
     */
    public void setTags(List<AddressTag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        public ImageView mLogo;

        @BindView(R.id.logo_desc)
        public TextView mLogoDesc;

        @BindView(R.id.quantity)
        public TextView mQuantity;

        @BindView(R.id.fee)
        public TextView mFee;

        @BindView(R.id.fee_title)
        public TextView mFeeTitle;

        @BindView(R.id.time_title)
        public TextView mTimeTitle;

        @BindView(R.id.block_title)
        public TextView mBlockTitle;

        @BindView(R.id.time)
        public TextView mTime;

        @BindView(R.id.tag_name)
        public TextView mTag;

        @BindView(R.id.address)
        public TextView mAddress;

        @BindView(R.id.blocks)
        public TextView mBlocksNumber;

        @BindView(R.id.qrcode)
        public ImageView mQRCode;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
