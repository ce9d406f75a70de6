package game.spa.dev.login.tuto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import game.spa.dev.R;

/**
 * The "no card" step of the tutorial: tells the user that a member card is needed and where to get
 * one. The button goes to login; back returns to the card question.
 */
public class Activity_tuto_sin_Tarjeta extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuto_sin_tarjeta);
        Button Login = (Button) findViewById( R.id.Button_sin_tarjeta_login );
        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_tuto_sin_Tarjeta.this , Activity_tuto_login.class);
                startActivity(intent);
                overridePendingTransition( R.anim.personal_entrada , R.anim.personal_salida );
                finish();
            }
        });
        ImageView atras = (ImageView) findViewById( R.id.imageViewVolver );
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Like the other steps, back opens the previous step again, which finished itself.
        Intent intent = new Intent(Activity_tuto_sin_Tarjeta.this , Activity_tuto_preValidarTarjeta.class);
        startActivity(intent);
        overridePendingTransition( R.anim.personal_vuelta_menu_salida , R.anim.personal_vuelta_menu_entrada );
        finish();
    }
}
