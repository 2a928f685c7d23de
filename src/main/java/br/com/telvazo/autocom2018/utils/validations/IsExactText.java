package br.com.telvazo.autocom2018.utils.validations;

public class IsExactText {

    public static boolean isValid(String string, String text) {
        // Case-sensitive match; a null string throws, while a null text returns false.
        return string.equals(text);
    }
}
