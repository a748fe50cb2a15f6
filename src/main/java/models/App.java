package models;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilerias de fechas y de orden de mapas. Los meses van de 0 (enero) a 11.
 */
public class App {

    // Ultimo dia del mes a las 23:59:59.999.
    public static Date getLastDayMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endOfDay(calendar);
    }

    // Primer dia del mes a las 00:00:00.000.
    public static Date getMesInicio(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    // "dd/MM/yyyy" a ese dia a las 00:00:00.000.
    public static Timestamp formatBeginDayDate(String date) {
        Date parsed = parseStringDate(date);
        return parsed == null ? null : new Timestamp(parsed.getTime());
    }

    // "dd/MM/yyyy" a ese dia a las 23:59:59.999.
    public static Timestamp formatEndDayDate(String date) {
        Date parsed = parseStringDate(date);
        if (parsed == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return new Timestamp(endOfDay(calendar).getTime());
    }

    public static String parseDateString(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    public static String parseDateYMDString(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd").format(date);
    }

    // Inverso de parseDateString; null si la cadena esta vacia o no es una fecha.
    public static Date parseStringDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    // Las primeras cantidad entradas, de mayor a menor valor.
    public static Map<String, Integer> sortMapByValuesAndCantidadRegistros(Map<String, Integer> map, int cantidad) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, (a, b) -> b.getValue().compareTo(a.getValue()));
        Map<String, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries.subList(0, Math.min(cantidad, entries.size()))) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    // Ordenado por valor, de menor a mayor.
    public static Map<String, String> sortByValue(Map<String, String> map) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, (a, b) -> a.getValue().compareTo(b.getValue()));
        Map<String, String> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    private static Date endOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
