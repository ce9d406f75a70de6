/*
 * Stateless helpers for input checks, amount text, Spanish-order sorting, colored spans and date
 * and number formatting. validateMinAmount depends on validateDecimals, since it needs the decimal
 * point that validateDecimals guarantees.
 */
package game.spa.dev.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import com.aeat.valida.Validador;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    public static boolean validateCardNumber(String phone){
          // True for more than 12 characters that are all digits: a 13-digit string passes, while
          // a 12-digit one or one containing a space fails.
          return (phone != "" && phone.length() > 12 && phone.matches("[0-9]+"));
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isDNIValid( String dni ){
        Validador validador = new Validador();
        // checkNif reports its verdict as an int; any positive value counts as valid.
        int resultado = validador.checkNif( dni );
        return (resultado > 0);
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // Example: round(1.2345, 2) uses factor 100, 123.45 rounds to 123, and the result is 1.23.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public static String validateDecimals( String amount ){
        String astring=null;
        // Gives exactly two decimals without rounding: 5 becomes 5.00, .5 becomes 0.50, and 3.456
        // is cut to 3.45.
        if(!amount.contains(".")){
           return amount.concat(".00");
        }
        if(amount.indexOf(".") == 0){
            amount = "0".concat(amount);
        }
        String substr = amount.substring(amount.indexOf(".") + 1);
        if(substr.length()<2) {
            astring = amount;
            for (int i = 0; i < (2 - substr.length()); i++) {
                astring = astring.concat("0");
            }
        }else if(substr.length() > 2){
           astring = amount.substring(0,amount.indexOf(".")+1).concat(substr.substring(0,2));
        }
        return astring!=null? astring : amount;
    }
    public static boolean validateMinAmount( String amount, int min){
        // Only the integer part is compared
        String pureAmount = amount.substring(0,amount.indexOf("."));
        Integer intAmount = Integer.decode(pureAmount);
        return (min<=intAmount);
    }

     public static RuleBasedCollator getSpanishAlphabetSorter(){

         // Letters sort a to z, and the comma and semicolon tie each variant to the letter before
         // it.
         try {
             // \u00c1 sorts together with a
             return (new RuleBasedCollator(
                     "< a, \u00c1;A< b,B< c,C< d,D< e,E< f,F< g,G< h,H< i,I< j,J< k,K< l,L< m,M< n,N< o,O< p,P< q,Q< r,R< s,S< t,T< u,U< v,V< w,W< x,X< y,Y< z,Z"
             ));

         } catch (ParseException e) {
             return null;
         }
     }

    public static SpannableString colorSubstrings( SpannableString mStr, String[] mSubStrs, int[] mColors ) {
        // Substrings and colors pair by index, so mColors needs at least as many entries as
        // mSubStrs.
        for( int i=0; i<mSubStrs.length; i++ ){
            mStr = colorSubstring( mStr, mSubStrs[i], mColors[i] );
        }

        return mStr;
    }

    private static SpannableString colorSubstring( SpannableString mStr, String mSubStr, int mColor ) {
        // Only the first occurrence is colored, and the span is set on the object that was passed
        // in.
        int ini = mStr.toString().indexOf(mSubStr, 0);
        mStr.setSpan( new ForegroundColorSpan( mColor ), ini, ini + mSubStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        return mStr;
    }

    public static String returnFormattedDate(Context context, String date){

        try{
            SimpleDateFormat simpleDateFormat;
            // HH is the 24-hour field. The result uses the same pattern as the input, and any
            // failure returns null.
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            // SimpleDateFormat is lenient by default, so an out-of-range month rolls over rather
            // than failing.
            Date parsedDate = simpleDateFormat.parse(date);
            DateFormat.getDateFormat(context);
            String formattedDate = simpleDateFormat.format(parsedDate);

            return formattedDate;

        }catch(ParseException e){

            e.printStackTrace();
        }catch(Throwable t){

        }
        return null;
    }

    public static String returnFormattedNumber(int mNumber) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Uses the default locale, so 1234567 becomes 1,234,567 in an English locale.
        return nf.format(mNumber);
    }


}
