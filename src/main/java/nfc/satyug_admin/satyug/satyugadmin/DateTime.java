/*
 * Formats the current moment as text: getDate gives day/month/four-digit year, and getTime a
 * 12-hour clock with an AM/PM marker, both in the device's default locale and time zone.
 */
package nfc.satyug_admin.satyug.satyugadmin;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public  String getDate(){
        String date ;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date2 = new Date();
        date=dateFormat.format(date2);

        return date;
    }


    /**
     * Returns "" only if formatting throws.
     */
    public String getTime()
    {
        String time = "";
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("h:mm a");
            Date date = new Date();
            return formatter.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


}
