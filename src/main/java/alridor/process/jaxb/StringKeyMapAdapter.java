/*
 * Converts between a HashMap of strings and a list of key/value entries that JAXB can bind, so a
 * map is written as repeated entry elements and read back. marshal builds one Entry per map entry.
 * unmarshal collects them into a fresh HashMap.
 */
package alridor.process.jaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a map of strings as a list of entries: {@code <entry key="k">v</entry>}.
 */
public class StringKeyMapAdapter extends XmlAdapter<StringKeyMapAdapter.Entries, HashMap<String, String>> {

    public static class Entries {

	@XmlElement(name = "entry")
	public List<Entry> entries = new ArrayList<Entry>();
    }

    public static class Entry {

	@XmlAttribute(name = "key")
	public String key;
	@XmlValue
	public String value;
    }

    @Override
    public HashMap<String, String> unmarshal(Entries value) {
	HashMap<String, String> map = new HashMap<String, String>();
	// When a key appears twice in the XML, the last value wins. An entry without a key attribute
	// leaves key null, and HashMap accepts that as a null key.
	for (Entry entry : value.entries) {
	    map.put(entry.key, entry.value);
	}
	return map;
    }

    @Override
    public Entries marshal(HashMap<String, String> map) {
	Entries value = new Entries();
	// The order follows HashMap iteration, so the written entries are neither sorted nor in the
	// order they were put.
	for (Map.Entry<String, String> entry : map.entrySet()) {
	    Entry e = new Entry();
	    e.key = entry.getKey();
	    e.value = entry.getValue();
	    value.entries.add(e);
	}
	return value;
    }
}
