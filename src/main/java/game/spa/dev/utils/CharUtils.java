/*
 * Static helpers for text: checks an email's form, a Spanish tax ID and a member card number, plus
 * a reversible character shift. Encriptar reverses the text plus a suffix and lowers each char
 * code by one. desEncriptar raises each code by one, reverses again and strips the suffix, so the
 * two must be given the same suffix. desEncriptar_sec_code does the same undo with a shift of 35
 * and no suffix.
 */
package game.spa.dev.utils;

import android.util.Log;

import com.aeat.valida.Validador;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharUtils {

	private static final String PATTERN_EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	public static boolean ValidarEmail(String email) {
		
		Pattern pattern = Pattern.compile(PATTERN_EMAIL);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	public static boolean ValidarDNINIECIF(String dni){
		Validador validador = new Validador();
		// Input is upper-cased before checking, so "12345678z" is checked as "12345678Z". Any
		// positive code from checkNif counts as valid; zero or a negative code counts as invalid.
		int resultado = validador.checkNif(dni.toUpperCase());
		boolean salida = false;
		if(resultado > 0){
			salida = true;
			Log.w("CharUtils", "OK - dni validado");
		}
		else{ 
			salida = false;
			Log.w("CharUtils", "MAL - dni no validado");
	    }
		return salida;
	}



	public static boolean ValidarTarjetaSocio(String pass){
	    String cad = "[0-9]+";

	    // Accepts only strings of 13 or more characters that are all ASCII digits, so a 12-digit
	    // number fails.
	    return ( pass != "" && pass.length() > 12 && pass.matches(cad) ) ;
	}

	public static int CharToASCII(char charcter){
		int CoigoASCII = (int) charcter;
		return CoigoASCII;
	}
	public static char ASCIIToChar(int ASCIICode){
		char charcter =  (char) ASCIICode;
		return charcter;
	}

	public static String invertirString(String cadena){
		StringBuilder cadenaInvertida = new StringBuilder(cadena);

		cadenaInvertida.reverse(); 

		return cadenaInvertida.toString();
	}
	
	public static ArrayList<Character> stringtoArraylistchar(String cadena){
		ArrayList<Character> lista = new ArrayList();
		for (char ch: cadena.toCharArray()) {
		    lista.add(ch);
		}
		return lista;
	}
	public static String arraylistchartoString(ArrayList<Character> lista){
		StringBuilder passaaa = new StringBuilder();
		for (int j = 0; j < lista.size(); j++) {
			int n = lista.get(j);
			char c = (char) n;
			passaaa.append(c);
		}
		String pass = passaaa.toString();
		return pass;
	}
	public static String Encriptar(String original, String mit){
		String especial = original + mit;
		ArrayList<Character> lista = new ArrayList();
		ArrayList<Character> chars_encriptado = new ArrayList<Character>();
		
		String invertido = CharUtils.invertirString(especial);
		lista = stringtoArraylistchar(invertido);
		for (int i = 0; i<lista.size(); i++) {
			int n = CharUtils.CharToASCII(lista.get(i));
			int m = n-1;
			char caracter = CharUtils.ASCIIToChar(m);
			chars_encriptado.add(caracter);
		}
		return arraylistchartoString(chars_encriptado);
	}
	public static String desEncriptar(String encriptado,String mit){
		ArrayList<Character> chars_desencriptado = new ArrayList<Character>();
		ArrayList<Character> lista = new ArrayList();
		String desencriptado = "";
		lista = stringtoArraylistchar(encriptado);
		for (int i = 0; i<lista.size(); i++) {
			int n = CharUtils.CharToASCII(lista.get(i));
			// This step and the reverse below undo Encriptar in the opposite order: "ba`" becomes
			// "cba", then "abc", then "ab" once the suffix is removed.
			int m = n+1;
			char caracter = CharUtils.ASCIIToChar(m);
			chars_desencriptado.add(caracter);
		}
		String wtf =  arraylistchartoString(chars_desencriptado);
		// replace removes every occurrence of mit, not only the trailing one.
		desencriptado = invertirString(wtf).replace(mit, "");
		return desencriptado;
	}
	public static String desEncriptar_sec_code(String encriptado){
		ArrayList<Character> chars_desencriptado = new ArrayList<Character>();
		ArrayList<Character> lista = new ArrayList();
		String desencriptado = "";
		lista = stringtoArraylistchar(encriptado);
		for (int i = 0; i<lista.size(); i++) {
			int n = CharUtils.CharToASCII(lista.get(i));
			// Shifts down by 35 rather than up by one, so this only undoes text whose codes were
			// raised by 35 and then reversed.
			int m = n-35;
			char caracter = CharUtils.ASCIIToChar(m);
			chars_desencriptado.add(caracter);
		}
		String wtf =  arraylistchartoString(chars_desencriptado);
		desencriptado = invertirString(wtf);
		return desencriptado;
	}
}
