package br.com.telvazo.autocom2018.utils.validations;

public class IsLengthValid {

    /**
     * When exact, length must equal limit; otherwise limit is an inclusive minimum, e.g. limit 3
     * accepts "abc".
     */
    public static boolean isValid(String field, int limit, boolean exact) {
        boolean isValid = true;

        if(exact){
            if(field.length() != limit){
                isValid = false;
            }
        }else{
            if(field.length() < limit){
                isValid = false;
            }
        }

        return isValid;
    }
}
