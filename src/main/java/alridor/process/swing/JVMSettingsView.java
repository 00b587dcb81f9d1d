/*
 * Presents a Swing panel for editing the launch settings of a JAXBJVMProcess: two heap spinners, a
 * JRE combo box and a read-only key/value table. Construction builds the widgets, then fills the
 * combo with the JREs JavaFinder reports plus any bundled JRE. setJVMProcess loads a process into
 * the widgets and selects its JRE. Each selection runs newSelection, which reads system memory
 * into _systemMemory and re-clamps both spinner ranges. The Default and Optimized buttons build a
 * fresh process and feed it back through setJVMProcess. Ok, once a process is loaded, writes the
 * edited values to jvm.conf under ALRIDOR_HOME and exits; Cancel exits at once.
 */
package alridor.process.swing;

import com.sun.management.UnixOperatingSystemMXBean;

import alridor.process.ALRIDORProcess;
import alridor.process.jaxb.JAXBJVMProcess;
import alridor.process.util.Util;
import alridor.process.util.jvm.JavaFinder;
import alridor.process.util.jvm.JavaInfo;
import alridor.process.util.jvm.RuntimeStreamer;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SpinnerNumberModel;
import javax.xml.bind.JAXBException;

/**
 * This is the main view of the JVM Configuration
 */
public class JVMSettingsView extends javax.swing.JPanel {

    /**
     * Settings folder under the user's home. SaveJVMAction creates it with mkdir, which makes only
     * this last level, so the home folder itself must exist.
     */
    public static final String ALRIDOR_HOME = System.getProperty("user.home") + "/.ALRIDOR+";
    /**
     * Name of the file that the Ok action writes inside ALRIDOR_HOME.
     */
    public static final String JVM_CONF = "jvm.conf";
    /**
     * Divisor turning byte counts into MB (1048576 bytes per MB).
     */
    private static final long BYTES_TO_MB = 1024L * 1024L;
    /**
     * Upper heap limit in MB for 32-bit JREs and whenever system memory is unknown. It is also the
     * Xmx that Optimized picks in those cases.
     */
    private static final int MAX_32 = 1268;
    /**
     * System memory in MB, or -1 when unknown. readSystemInfo resets it on every selection, and
     * newSelection and the Optimized handler read whatever the last selection left.
     */
    private long _systemMemory = -1;
    /**
     * Backs table_expert and is refilled by each setJVMProcess call.
     */
    private SettingsTableModel _tableModel = new SettingsTableModel();
    /**
     * JREs offered in cb_jre, in the same order; the Optimized handler scans this list rather than
     * the combo model.
     */
    private List<JavaInfo> _versions;
    /**
     * Process currently shown. It is null until setJVMProcess runs, and while it is null the Ok
     * action does nothing.
     */
    private JAXBJVMProcess _process;

    /**
     * initComponents must come first, because initOwnComponents uses the widgets it creates.
     */
    public JVMSettingsView() {
        initComponents();
        initOwnComponents();
    }

    private void initOwnComponents() {
        // setAction replaces the placeholder button texts with the actions' names, Ok and Cancel.
        b_ok.setAction(new SaveJVMAction());
        b_cancel.setAction(new CancelAction());
        table_expert.setModel(_tableModel);
        cb_jre.addItemListener(new JVMItemListener());

        // fill the combobox
        _versions = JavaFinder.findJavas();
        // The bundled JRE, when present on disk, is appended after the found ones, so the list
        // from findJavas has to accept add.
        File bundled = Util.findBundledJRE();
        if (bundled != null && bundled.exists()) {
            _versions.add(new JavaInfo(bundled.getAbsolutePath()));
        }
        // Replaces the placeholder strings. DefaultComboBoxModel selects its first entry when the
        // array is non-empty.
        cb_jre.setModel(new DefaultComboBoxModel(_versions.toArray()));
    }

    /**
     * Loads a process into the spinners, table and combo. The spinner values are set first so the
     * clamping in newSelection applies to them; e.g. an Xmx of 4000 with a 32-bit JRE ends at
     * 1268.
     */
    public void setJVMProcess(JAXBJVMProcess process) {
        _process = process;

        s_xms.setValue(process.getXms());
        s_xmx.setValue(process.getXmx());

        _tableModel.setJVMProcess(process);

        // mark the java related to the given process
        ComboBoxModel model = cb_jre.getModel();
        // The process must name a java. A case-insensitive path match selects the entry;
        // with no match, selection and spinner limits stay as they were.
        String java = _process.getJava().getAbsolutePath();
        for (int i = 0; i < model.getSize(); i++) {
            JavaInfo info = (JavaInfo) model.getElementAt(i);
            if (info.path.equalsIgnoreCase(java)) {
                // setSelectedItem fires a SELECTED item event only when the selection changes. The
                // direct newSelection call keeps the limits current when this entry was already
                // selected.
                cb_jre.setSelectedItem(info);
                newSelection(info);
                break;
            }
        }
    }

    /**
     * Sets _systemMemory for the given JRE and shows it in the memory border title. With a
     * UnixOperatingSystemMXBean the physical memory is read directly. Otherwise the chosen java is
     * run against ./ProcessWrapper.jar, relative to the working directory, and its trimmed output
     * is parsed as a byte count.
     */
    private void readSystemInfo(JavaInfo info) {
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        // Reset first so that a failed read reports unknown instead of the previous JRE's value.
        _systemMemory = -1;
        if (operatingSystemMXBean instanceof UnixOperatingSystemMXBean) {
            // Bytes to MB, e.g. 8589934592 / BYTES_TO_MB = 8192.
            _systemMemory = ((UnixOperatingSystemMXBean) operatingSystemMXBean).getTotalPhysicalMemorySize() / BYTES_TO_MB;
        } else {
            // Any failure, from starting the process to parsing its output, leaves _systemMemory
            // at -1.
            try {
                String memStr = RuntimeStreamer.execute(new String[]{info.path, "-cp", "./ProcessWrapper.jar", "alridor.process.util.jvm.MemoryBean"});
                _systemMemory = Long.parseLong(memStr.trim()) / BYTES_TO_MB;
            } catch (Exception ex) {
            }
        }
        // With unknown memory the border keeps the title it already had.
        if (_systemMemory > 0) {
            p_memory.setBorder(BorderFactory.createTitledBorder(
                    String.format("Memory [sys: %sMB]", _systemMemory)));
        }
    }

    /**
     * Recomputes both spinner ranges for the chosen JRE. A 32-bit JRE, or a 64-bit one whose system
     * memory is unknown, is capped at MAX_32. A 64-bit one otherwise gets 80% of system memory,
     * e.g. 16384 MB gives 13107.
     */
    private void newSelection(JavaInfo info) {
        // Memory is read before the limits are computed, since max depends on it.
        readSystemInfo(info);
        // Xms floor in MB; the Xmx floor is twice this, 64.
        int min = 32;
        int max = MAX_32;
        if (info.is64bits && _systemMemory > 0) {
            // 80 % of system memory
            max = (int) (0.8 * _systemMemory);
        }

        // fix max memory of the xms to 80% of max and min to min value
        SpinnerNumberModel smodel = (SpinnerNumberModel) s_xms.getModel();
        // setMinimum and setMaximum do not move the current value, so the checks below clamp it
        // into the new range.
        smodel.setMinimum(min);
        // Truncated to int. For example, 13107 * 0.8 = 10485.6 gives 10485, and the 32-bit cap
        // 1268 gives 1014.
        int maxValue = (int) (max * 0.8);
        smodel.setMaximum(maxValue);
        int value = smodel.getNumber().intValue();
        // Compares against the unrounded product. With max 13107, a value of 10486 exceeds 10485.6
        // and drops to 10485, while 10485 stays.
        if (value > max * 0.8) {
            smodel.setValue(maxValue);
        } else if (value < min) {
            smodel.setValue(min);
        }
        // Shows the Xms cap, e.g. "MB [max: 1014]" for a 32-bit JRE.
        l_maxs.setText(String.format("MB [max: %s]", maxValue));

        // fix max memory of the xmx to max value and min to the double of the min value
        smodel = (SpinnerNumberModel) s_xmx.getModel();
        // The Xmx range is 64..max, e.g. 64..1268 for a 32-bit JRE.
        smodel.setMinimum(min * 2);
        smodel.setMaximum(max);
        l_maxx.setText(String.format("MB [max: %s]", max));
        value = smodel.getNumber().intValue();
        // Clamped the same way. Xmx is tied only to these bounds, not to the Xms value.
        if (value > max) {
            smodel.setValue(max);
        } else if (value < min * 2) {
            smodel.setValue(min * 2);
        }
    }

    /**
     * Recomputes the limits when the user picks a JRE. Each change fires DESELECTED for the old
     * item and SELECTED for the new one, and only the latter is handled.
     */
    class JVMItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            switch (e.getStateChange()) {
                case ItemEvent.SELECTED:
                    newSelection((JavaInfo) e.getItem());
                    break;
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        p_header = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        p_content = new javax.swing.JPanel();
        p_memory = new javax.swing.JPanel();
        l_xms = new javax.swing.JLabel();
        s_xms = new javax.swing.JSpinner();
        s_xmx = new javax.swing.JSpinner();
        l_xmx = new javax.swing.JLabel();
        l_maxs = new javax.swing.JLabel();
        l_maxx = new javax.swing.JLabel();
        p_jvm = new javax.swing.JPanel();
        l_jvm = new javax.swing.JLabel();
        cb_jre = new javax.swing.JComboBox<>();
        jScrollPane2 = new javax.swing.JScrollPane();
        table_expert = new javax.swing.JTable();
        l_jvm1 = new javax.swing.JLabel();
        p_footer = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        b_ok = new javax.swing.JButton();
        b_cancel = new javax.swing.JButton();
        b_default = new javax.swing.JButton();
        b_optimized = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();

        setLayout(new java.awt.BorderLayout());

        // Header: logo in the centre, title on the right, separator below.
        p_header.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/alridor_crop.png"))); // NOI18N
        jLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        jPanel2.add(jLabel1, java.awt.BorderLayout.CENTER);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setText("Settings");
        jLabel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 5));
        jPanel2.add(jLabel2, java.awt.BorderLayout.EAST);

        p_header.add(jPanel2, java.awt.BorderLayout.CENTER);
        p_header.add(jSeparator2, java.awt.BorderLayout.SOUTH);

        add(p_header, java.awt.BorderLayout.NORTH);

        p_content.setLayout(new java.awt.BorderLayout());

        // readSystemInfo overwrites this title once system memory is known.
        p_memory.setBorder(javax.swing.BorderFactory.createTitledBorder("Memory"));

        l_xms.setText("Initial heap size:");

        // The initial-heap spinner is disabled, so its value changes only through setJVMProcess
        // and the clamping in newSelection. Ok still saves it.
        s_xms.setEnabled(false);
        s_xms.setPreferredSize(new java.awt.Dimension(70, 20));

        s_xmx.setPreferredSize(new java.awt.Dimension(70, 20));

        l_xmx.setText("Maximum heap size:");

        l_maxs.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        l_maxs.setText("MB [max:]");

        l_maxx.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        l_maxx.setText("MB [max:]");

        javax.swing.GroupLayout p_memoryLayout = new javax.swing.GroupLayout(p_memory);
        p_memory.setLayout(p_memoryLayout);
        p_memoryLayout.setHorizontalGroup(
            p_memoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_memoryLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_memoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(l_xmx)
                    .addComponent(l_xms))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(p_memoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(s_xmx, javax.swing.GroupLayout.DEFAULT_SIZE, 285, Short.MAX_VALUE)
                    .addComponent(s_xms, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_memoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(l_maxs, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(l_maxx, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        p_memoryLayout.setVerticalGroup(
            p_memoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_memoryLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_memoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(l_xms)
                    .addComponent(s_xms, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(l_maxs))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_memoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(l_xmx)
                    .addComponent(s_xmx, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(l_maxx))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The memory panel sits at the top so that the JVM panel, which holds the table, takes the
        // remaining height.
        p_content.add(p_memory, java.awt.BorderLayout.NORTH);

        p_jvm.setBorder(javax.swing.BorderFactory.createTitledBorder("JVM"));

        l_jvm.setText("JRE\u2122 for IGMAS+:");

        // Placeholder entries; initOwnComponents installs the JRE model.
        cb_jre.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jScrollPane2.setViewportView(table_expert);

        l_jvm1.setText("Properties for ALRIDOR+:");

        javax.swing.GroupLayout p_jvmLayout = new javax.swing.GroupLayout(p_jvm);
        p_jvm.setLayout(p_jvmLayout);
        p_jvmLayout.setHorizontalGroup(
            p_jvmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_jvmLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(p_jvmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
                    .addGroup(p_jvmLayout.createSequentialGroup()
                        .addGroup(p_jvmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(l_jvm)
                            .addComponent(l_jvm1))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(cb_jre, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        p_jvmLayout.setVerticalGroup(
            p_jvmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_jvmLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(l_jvm)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_jre, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(l_jvm1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addContainerGap())
        );

        p_content.add(p_jvm, java.awt.BorderLayout.CENTER);

        add(p_content, java.awt.BorderLayout.CENTER);

        // Placeholder text; setAction in initOwnComponents renames both buttons.
        b_ok.setText("jButton1");

        b_cancel.setText("jButton1");

        // Default and Optimized only reload the widgets; nothing is saved until Ok.
        b_default.setText("Default");
        b_default.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_defaultActionPerformed(evt);
            }
        });

        b_optimized.setText("Optimized");
        b_optimized.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_optimizedActionPerformed(evt);
            }
        });

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);

        javax.swing.GroupLayout p_footerLayout = new javax.swing.GroupLayout(p_footer);
        p_footer.setLayout(p_footerLayout);
        p_footerLayout.setHorizontalGroup(
            p_footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, p_footerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(b_default)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_optimized)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 136, Short.MAX_VALUE)
                .addComponent(b_ok)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(b_cancel)
                .addContainerGap())
        );
        p_footerLayout.setVerticalGroup(
            p_footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(p_footerLayout.createSequentialGroup()
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(p_footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(p_footerLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(p_footerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(b_cancel)
                            .addComponent(b_ok)
                            .addComponent(b_default)
                            .addComponent(b_optimized)))
                    .addComponent(jSeparator3))
                .addContainerGap())
        );

        add(p_footer, java.awt.BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Replaces _process with a fresh default process, so a later Ok saves the defaults rather than
     * the settings loaded before.
     */
    private void b_defaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_defaultActionPerformed
        setJVMProcess(new JAXBJVMProcess(new ALRIDORProcess()));
    }//GEN-LAST:event_b_defaultActionPerformed

    private void b_optimizedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_optimizedActionPerformed
        // Starts from the defaults and changes only the java and Xmx; Xms and the properties stay
        // at their defaults.
        JAXBJVMProcess process = new JAXBJVMProcess(new ALRIDORProcess());
        // select the best java
        JavaInfo current = null;
        // The first entry that is both 64-bit and isOracle() wins. Otherwise the last entry that
        // is either wins. If no entry qualifies, the first entry is kept.
        for (JavaInfo info : _versions) {
            if (current == null) {
                current = info;
            }
            if (info.is64bits && info.isOracle()) {
                current = info;
                break;
            } else if (info.is64bits) {
                current = info;
            } else if (info.isOracle()) {
                current = info;
            }
        }

        // With no JRE found, the default process's java and Xmx are kept.
        if (current != null) {
            process.setJava(new File(current.path));
            // select a conservative size
            if (current.is64bits && _systemMemory > 0) {
                // 60% of system memory, e.g. 16384 MB gives 9830, below the 13107 cap that
                // newSelection sets. _systemMemory here is the value left by the last selection;
                // setJVMProcess then reads it again for this JRE before clamping.
                process.setXmx((int) (_systemMemory * 0.6));
            } else {
                // Equals the 32-bit cap, so newSelection does not lower it further.
                process.setXmx(MAX_32);
            }
        }
        // Loads the result, which selects the chosen JRE and clamps both spinners to its limits.
        setJVMProcess(process);
    }//GEN-LAST:event_b_optimizedActionPerformed

    /**
     * Ok button: copies the spinner and combo values into _process, writes it to
     * ALRIDOR_HOME/jvm.conf and ends the JVM.
     */
    class SaveJVMAction extends AbstractAction {

        public SaveJVMAction() {
            super("Ok");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Without a loaded process the button does nothing, not even exit.
            if (_process != null) {
                try {
                    // Spinner values go through toString and parseInt as whole MB counts.
                    _process.setXms(Integer.parseInt(s_xms.getValue().toString()));
                    _process.setXmx(Integer.parseInt(s_xmx.getValue().toString()));

                    // The selected entry is a JavaInfo, since the combo holds only those after
                    // initOwnComponents.
                    JavaInfo info = (JavaInfo) cb_jre.getSelectedItem();
                    _process.setJava(new File(info.path));
                    // The native library folder follows the selected JRE's bitness, x64 or x86,
                    // relative to the working directory.
                    if (info.is64bits) {
                        _process.putProperty("java.library.path", "./native/x64");
                    } else {
                        _process.putProperty("java.library.path", "./native/x86");
                    }

                    // The folder is created on first save so that jvm.conf can be written into it.
                    File home = new File(ALRIDOR_HOME);
                    if (home.exists() == false) {
                        home.mkdir();
                    }
                    File jvm = new File(home, JVM_CONF);
                    // Serializes the process to jvm.conf; a JAXBException is logged below.
                    Util.store(_process, jvm);
                } catch (JAXBException ex) {
                    Logger.getLogger(JVMSettingsView.class.getName()).log(Level.SEVERE, "Can not store JVM Settings!", ex);
                }
                // Exits whether or not storing succeeded.
                System.exit(0);
            }
        }
    }

    /**
     * Cancel button: ends the JVM without writing anything.
     */
    class CancelAction extends AbstractAction {

        public CancelAction() {
            super("Cancel");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            System.exit(0);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton b_cancel;
    private javax.swing.JButton b_default;
    private javax.swing.JButton b_ok;
    private javax.swing.JButton b_optimized;
    /**
     * Raw type; it holds JavaInfo entries once initOwnComponents sets its model.
     */
    private javax.swing.JComboBox cb_jre;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel l_jvm;
    private javax.swing.JLabel l_jvm1;
    private javax.swing.JLabel l_maxs;
    private javax.swing.JLabel l_maxx;
    private javax.swing.JLabel l_xms;
    private javax.swing.JLabel l_xmx;
    private javax.swing.JPanel p_content;
    private javax.swing.JPanel p_footer;
    private javax.swing.JPanel p_header;
    private javax.swing.JPanel p_jvm;
    private javax.swing.JPanel p_memory;
    /**
     * Value in MB; newSelection sets its range.
     */
    private javax.swing.JSpinner s_xms;
    private javax.swing.JSpinner s_xmx;
    private javax.swing.JTable table_expert;
    // End of variables declaration//GEN-END:variables
}
