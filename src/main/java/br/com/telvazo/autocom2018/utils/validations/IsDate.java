package br.com.telvazo.autocom2018.utils.validations;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IsDate {

    public static boolean isValid(String date, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        boolean isValid;
        try {
            // Parsing is lenient and reads only a leading match, so overflowing fields roll over
            // and trailing text passes.
            simpleDateFormat.parse(date);
            isValid = true;
        } catch (ParseException e) {
            isValid = false;
        }
        return isValid;
    }
}
