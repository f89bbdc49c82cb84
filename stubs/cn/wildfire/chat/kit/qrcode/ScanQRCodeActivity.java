// Stand-in for the Wildfire UI kit's QR code scanner: a plain screen without a camera, so it returns no result.
package cn.wildfire.chat.kit.qrcode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenroro.smartone.R;

public class ScanQRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_scan_qrcode_activity);
        setResult(RESULT_CANCELED);
        findViewById(R.id.im_cancelTextView).setOnClickListener(v -> finish());
    }
}
