package br.com.telvazo.autocom2018.utils.validations;

public class IsLengthValid {

    /**
     * When exact, length must equal temp; otherwise temp is an inclusive minimum, e.g. temp 3
     * accepts "abc".
     */
    public static boolean isValid(String field, int temp, boolean exact) {
        boolean isValid = true;

        if(exact){
            if(field.length() != temp){
                isValid = false;
            }
        }else{
            if(field.length() < temp){
                isValid = false;
            }
        }

        return isValid;
    }
}
