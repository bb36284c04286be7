/*
 * Draws a distributor's QR code together with its name and code. onCreateView reads the
 * distributor from the fragment arguments; with no arguments or no distributor, the views keep
 * their layout defaults. qrCode encodes the text with ZXing into a SIZE by SIZE matrix and copies
 * it pixel by pixel into a bitmap.
 */
package com.dalveno.generic.ui.distributor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import model.VisitFor;
import u1.DistributorDetailsQrCodePdfPreviewFragmentBinding;

/**
 * The QR code of a distributor (argument DISTRIBUTOR_DETAILS_KEY), with its name and code. The
 * code holds "DISTRIBUTOR,<id>", the visit-for and id pair the app keeps for a visit.
 */
public class DistributorQrPreviewFragment extends Fragment {
    /**
     * Side length in pixels of both the encoded matrix and the bitmap.
     */
    private static final int SIZE = 480;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DistributorDetailsQrCodePdfPreviewFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.distributor_details_qr_code_pdf_preview_fragment, container, false);
        View root = binding.getRoot();
        // getArguments() is checked first because a fragment created without arguments returns
        // null there.
        DistributorDTO distributor = getArguments() == null ? null
                : (DistributorDTO) getArguments().getSerializable("DISTRIBUTOR_DETAILS_KEY");
        if (distributor != null) {
            ((TextView) root.findViewById(R.id.tv_distributor_name)).setText(String.format("%s", distributor.getName()));
            ((TextView) root.findViewById(R.id.tv_distributor_code))
                    .setText(getString(R.string.distributor_code_tv, distributor.getCode()));
            ((ImageView) root.findViewById(R.id.iv_qr_code))
                    .setImageBitmap(qrCode(VisitFor.VISIT_FOR_DISTRIBUTOR.getName() + "," + distributor.getId()));
        }
        return root;
    }

    /**
     * Returns null if ZXing cannot encode the text; setImageBitmap(null) then leaves the image
     * view empty.
     */
    private static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int i = 0; i < pixels.length; i++) {
                // Pixels are row-major as createBitmap expects: index i maps to x = i % SIZE and y
                // = i / SIZE, so i = 481 is x = 1, y = 1.
                pixels[i] = matrix.get(i % SIZE, i / SIZE) ? Color.BLACK : Color.WHITE;
            }
            // RGB_565 has no alpha channel, which is enough because only black and white are
            // drawn.
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            return null;
        }
    }
}
