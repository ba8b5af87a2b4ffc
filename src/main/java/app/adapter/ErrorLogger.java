package app.adapter;

import android.util.Log;

import c.b.b.p;
import c.b.b.t;

public class ErrorLogger implements p.a_2 {

    public ErrorLogger(AdsAdapter adapter) {
    }

    @Override
    public void a(t error) {
        new StringBuilder("Error While getting Interstitial Response: ").append(error.toString());
        // A null message is logged as the text "null".
        Log.d("zxcc",""+error.getMessage());
    }

}
