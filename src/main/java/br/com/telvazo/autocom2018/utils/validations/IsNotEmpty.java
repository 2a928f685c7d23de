package br.com.telvazo.autocom2018.utils.validations;

public class IsNotEmpty {

    public static boolean isValid(String text){
        // Whitespace-only text counts as not empty; null input throws instead of returning false.
        return !text.isEmpty();
    }

}
