/*
 * Supplies a two-column Key/Value table model that lists a JVMProcess's properties, followed by
 * one row for each class path entry. setJVMProcess rebuilds the rows and notifies the table.
 */
package alridor.process.swing;

import alridor.process.JVMProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

class SettingsTableModel extends AbstractTableModel {

    /**
     * Rows in display order; setJVMProcess replaces them all.
     */
    private List<KeyValue> _rows = new ArrayList();

    /**
     * Properties come first, in the map's iteration order, then each class path file under the key
     * ClassPath. Null collections add no rows.
     */
    public void setJVMProcess(JVMProcess process) {
        _rows.clear();
        if (process.getProperties() != null) {
            for (Map.Entry entry : process.getProperties().entrySet()) {
                _rows.add(new KeyValue(entry.getKey(), entry.getValue()));
            }
        }
        if (process.getClassPath() != null) {
            for (File classPath : process.getClassPath()) {
                _rows.add(new KeyValue("ClassPath", classPath));
            }
        }
        // Without this event the JTable would keep showing the old rows.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return _rows.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Key";
            case 1:
                return "Value";
            default:
                return super.getColumnName(column);
        }

    }

    /**
     * Column 0 gives the key and column 1 the value; any other column gives null.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return _rows.get(rowIndex).key;
            case 1:
                return _rows.get(rowIndex).value;
        }
        return null;
    }

    class KeyValue {

        public final Object key;
        public final Object value;

        public KeyValue(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
