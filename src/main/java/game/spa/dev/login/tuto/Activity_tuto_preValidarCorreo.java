/*
 * Asks whether the user wants to validate an email: "No" opens registration, "Si" opens email
 * validation, and both the back arrow and the Back key go to the card validation screen. Each
 * choice starts the next activity and finishes this one.
 */
package game.spa.dev.login.tuto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import game.spa.dev.R;

public class Activity_tuto_preValidarCorreo extends Activity {
    private String TAG = getClass().getSimpleName();
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuto_pre_validar_correo);
        // "No" goes to the registration screen.
        Button No = (Button) findViewById( R.id.Button_pre_validar_correo_NO );
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_tuto_preValidarCorreo.this , Activity_tuto_registro.class);
                startActivity(intent);
                finish();
            }
        });
        // "Si" goes to the email validation screen.
        Button Si = (Button) findViewById( R.id.Button_pre_validar_correo_SI );
        Si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_tuto_preValidarCorreo.this , Activity_tuto_ValidarCorreo.class);
                startActivity(intent);
                finish();
            }
        });
        // The back arrow image uses the same path as the Back key.
        ImageView atras = (ImageView) findViewById( R.id.imageViewVolver );
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Instead of returning to the previous entry on the stack, Back always opens
     * Activity_tuto_ValidarTarjeta and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Activity_tuto_preValidarCorreo.this , Activity_tuto_ValidarTarjeta.class);
        startActivity(intent);
        finish();
    }
}
