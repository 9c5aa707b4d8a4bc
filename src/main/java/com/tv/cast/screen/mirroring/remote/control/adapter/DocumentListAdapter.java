/*
 * Binds document entries to rows of item_document_list, showing the file name with its extension
 * and an icon picked from that extension. The more button is registered as a child click target so
 * that its taps reach the adapter's child click listener.
 */
package com.tv.cast.screen.mirroring.remote.control.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tv.cast.screen.mirroring.remote.control.R;
import com.tv.cast.screen.mirroring.remote.control.bean.MediaBean;

import java.util.List;

public class DocumentListAdapter extends BaseQuickAdapter {

    public DocumentListAdapter(@Nullable List<MediaBean> documents) {
        super(R.layout.item_document_list, documents);
        addChildClickViewIds(R.id.img_document_more);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {
        MediaBean bean = (MediaBean) o;
        // The mime type holds a bare extension here, so "report" and "pdf" show as "report.pdf".
        baseViewHolder.setText(R.id.tx_document_name, bean.getFilename() + "." + bean.getMimeType());
        String mimeType = bean.getMimeType();
        // Paired extensions share an icon, such as doc and docx. Any unlisted extension sets
        // resource 0, which clears the icon so a recycled row shows none.
        switch (mimeType) {
            case "txt":
                baseViewHolder.setImageResource(R.id.img_document_icon, R.drawable.ic_txt);
                break;
            case "pdf":
                baseViewHolder.setImageResource(R.id.img_document_icon, R.drawable.ic_pdf);
                break;
            case "doc":
            case "docx":
                baseViewHolder.setImageResource(R.id.img_document_icon, R.drawable.ic_word);
                break;
            case "ppt":
            case "pptx":
                baseViewHolder.setImageResource(R.id.img_document_icon, R.drawable.ic_ppt);
                break;
            case "xls":
            case "xlsx":
                baseViewHolder.setImageResource(R.id.img_document_icon, R.drawable.ic_excel);
                break;
            case "csv":
                baseViewHolder.setImageResource(R.id.img_document_icon, R.drawable.ic_csv);
                break;
            default:
                baseViewHolder.setImageResource(R.id.img_document_icon, 0);
                break;
        }
    }
}
