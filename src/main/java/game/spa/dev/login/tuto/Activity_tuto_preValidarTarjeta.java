/*
 * Asks whether the user has a card: "No" opens the no-card screen, "Si" opens card validation, and
 * skipping the help goes back to login. Every choice starts the next activity and finishes this
 * one, so the question screen is not left on the back stack.
 */
package game.spa.dev.login.tuto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import game.spa.dev.R;

public class Activity_tuto_preValidarTarjeta extends Activity {
    private String TAG = getClass().getSimpleName();
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuto_pre_validar_tarjeta);
        // "No" leads to the no-card screen.
        Button No = (Button) findViewById( R.id.Button_pre_validar_tarjeta_NO );
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_tuto_preValidarTarjeta.this , Activity_tuto_sin_Tarjeta.class);
                startActivity(intent);
                finish();
            }
        });
        // "Si" leads to card validation.
        Button Si = (Button) findViewById( R.id.Button_pre_validar_tarjeta_SI );
        Si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_tuto_preValidarTarjeta.this , Activity_tuto_ValidarTarjeta.class);
                startActivity(intent);
                finish();
            }
        });
        // Skipping the help returns to Activity_tuto_login with the personal_entrada and
        // personal_salida animations.
        Button SaltarAyuda = (Button) findViewById( R.id.Button_pre_validar_tarjeta_SaltarAyuda );
        SaltarAyuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_tuto_preValidarTarjeta.this , Activity_tuto_login.class);
                startActivity(intent);
                overridePendingTransition( R.anim.personal_entrada , R.anim.personal_salida );
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does the same as skipping the help: it reopens the login screen instead of
        // returning to the previous entry on the stack.
        Intent intent = new Intent(Activity_tuto_preValidarTarjeta.this , Activity_tuto_login.class);
        startActivity(intent);
        overridePendingTransition( R.anim.personal_entrada , R.anim.personal_salida );
        finish();
    }
}
