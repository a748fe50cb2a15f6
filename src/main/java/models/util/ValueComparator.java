package models.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Ordena las llaves por su valor en base, de mayor a menor; a valores iguales, por la llave, para
 * que un TreeMap no pierda entradas.
 */
public class ValueComparator implements Comparator<String> {

    private Map<String, Integer> base;

    public ValueComparator(Map<String, Integer> base) {
        this.base = base;
    }

    public int compare(String a, String b) {
        int cmp = base.get(b).compareTo(base.get(a));
        return cmp != 0 ? cmp : a.compareTo(b);
    }
}
