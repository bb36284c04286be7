/*
 * Reads the customer from the arguments, fills the name and address lines, and draws a QR bitmap
 * built from the visit kind and the customer id.
 */
package com.dalveno.generic.ui.customer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.customer.CustomerListAdapter;
import model.VisitFor;
import u1.CustomerDetailsQrCodePdfPreviewFragmentBinding;
import util.DialogUtils;

/**
 * The QR code of the customer in CUSTOMER_DETAILS_KEY (dest_customer_qr_preview, from the details'
 * menu), to print and put up at the shop. It holds "CUSTOMER,id": whom a visit is for and the id,
 * as the running visit stores them.
 */
public class CustomerQrPreviewFragment extends Fragment {
    /**
     * Width and height in pixels of both the QR matrix and the bitmap, so the pixel array holds
     * 512 × 512 = 262,144 colours.
     */
    private static final int SIZE = 512;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomerDetailsQrCodePdfPreviewFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.customer_details_qr_code_pdf_preview_fragment, container, false);
        // Without arguments or a customer, the views are left as the layout has them.
        CustomerDTO customer = getArguments() == null ? null
                : (CustomerDTO) getArguments().getSerializable("CUSTOMER_DETAILS_KEY");
        if (customer != null) {
            binding.nameText.setText(CustomerListAdapter.formatNameAndCode(getContext(), customer));
            binding.addressText.setText(DialogUtils.displayText(getContext(), customer.getAddress()));
            // For a customer with id 42 the encoded text is the VISIT_FOR_CUSTOMER name, a comma,
            // then 42.
            binding.qrImage.setImageBitmap(qrCode(VisitFor.VISIT_FOR_CUSTOMER.getName() + "," + customer.getId()));
        }
        return binding.getRoot();
    }

    private static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // BitMatrix.get takes column then row, while the array is row-major, hence the
                    // index y * SIZE + x.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 stores no alpha, which is enough for a black and white code.
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // If encoding fails no bitmap is made, and setImageBitmap(null) leaves the image
            // empty.
            return null;
        }
    }
}
