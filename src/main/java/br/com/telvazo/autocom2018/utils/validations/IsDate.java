package br.com.telvazo.autocom2018.utils.validations;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class IsDate {

    public static boolean isValid(String date, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        simpleDateFormat.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        boolean isValid;
        try {
            // Parsing is strict and must read the whole text, so overflowing fields and trailing
            // text fail.
            if (simpleDateFormat.parse(date, position) == null || position.getIndex() != date.length()) {
                throw new ParseException(date, position.getErrorIndex());
            }
            isValid = true;
        } catch (ParseException e) {
            isValid = false;
        }
        return isValid;
    }
}
