package nl.lordebex.fontselector;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * 
 * Modal dialog that allows the user to select font, font style and font size. 
 * 
 */
public class FontSelector extends JDialog {


    private JPanel pane;
    
    // All the available fonts on the system, unless a constructor replaces them
    private String[] fontFaces = GraphicsEnvironment.
            getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    
    // An array of font sizes to use in the gui.
    private String[] fontSizes = { "8", "9", "10", "11", "12", "13", "14", 
            "16", "18", "20", "24", "28", "32", "36", "40", "48", "60", 
            "72", "96" };
    
    /**
     * Order must match the java.awt.Font style constants, because act() passes the selected index
     * as the style: plain=0 (PLAIN), bold=1 (BOLD), italic=2 (ITALIC), bolditalic=3 (BOLD|ITALIC).
     */
    private String[] fontStyles = {"plain","bold","italic","bolditalic"};
    
    // Scrollpane which is in turn added to the panel pane
    private JScrollPane sp;
    
    // Text area used for previewing font
    private JTextArea preview;
    
    // Ok button which fires an actionEvent.
    private JButton okButton;
    
    private Font selectedFont;
    
    private String fontName;
    
    // Cancel button which fires an actionEvent.
    private JButton cancelButton;
    
    private String settings;
            
    // Initially selected font names, styles and sizes
    private final int nameIndex, sizeIndex, styleIndex;
        
    // True when the dialog was closed with the OK button
    public boolean okPressed;
    
    private JList<String> fontNameList;
    
    private JList<String> fontStyleList;
    
    private JList<String> fontSizeList;
        
    private Integer fontSize;

    private JScrollPane spFontNameList, spFontStyleList, spFontSizeList;
    
    /**
     * Constructor
     */
    public FontSelector() {
        
        // Set default indices
        nameIndex = 0;
        styleIndex = 0;
        // Index 5 selects "13" in fontSizes.
        sizeIndex = 5;
        
        // initComponents() must run before act(), which reads the lists, the preview and the panel
        // it creates.
        initComponents();
        act();
    }
    
    /**
     * Custom constructor 1
     * @param nameIndex the index of the name list shown on startup
     * @param styleIndex the index of the style list shown on startup
     * @param sizeIndex  the index of the size list shown on startup
     */
    public FontSelector(int nameIndex, int styleIndex, int sizeIndex) {
        
        // Set the font indices (used in the initComponents() method)
        this.nameIndex = nameIndex;
        this.styleIndex = styleIndex;        
        this.sizeIndex = sizeIndex;
        
        initComponents();
        act();
    }
    
    /**
     * Custom constructor 2
     * @param faces an array with all the available font.
     */
    public FontSelector(String[] faces) {
        
        // Set default indices
        nameIndex = 0;
        styleIndex = 0;
        sizeIndex = 5;
        
        // The field initializer has already queried the system fonts; the given names replace them
        // here, before initComponents() builds the name list from fontFaces.
        fontFaces = faces;
        
        initComponents();
        act();
    }
    
    /**
     * Custom constructor 3
     * @param faces an array with all the available font.
     * @param nameIndex the index of the name list shown on startup
     * @param styleIndex the index of the style list shown on startup
     * @param sizeIndex  the index of the size list shown on startup
     */
    public FontSelector(String[] faces, int nameIndex, 
            int styleIndex, int sizeIndex) {
        
        // Set the font indices (used in the initComponents() method)
        this.nameIndex = nameIndex;
        this.styleIndex = styleIndex;        
        this.sizeIndex = sizeIndex;

        fontFaces = faces;
        
        initComponents();
        act();
    }
    
    // returns a font object
    public Font getSelectedFont() {
        return selectedFont;
    }
    
    // Returns a string with the font name.
    public String getFontName() {
        return fontName;
    }
    
    // Returns an integer specifying the font size.
    public Integer getFontSize() {
        return fontSize;
    }
    
    // Return the font style
    public String getFontStyle() {
        // Returns the list label such as "bolditalic", not a Font style constant.
        return fontStyleList.getSelectedValue();
    }
    
    // Return settings as string.
    public String getSettings() {
        // Format is "name,style,size" indices, in the same order as the constructor arguments; the
        // defaults give "0,0,5".
        settings = String.valueOf(fontNameList.getSelectedIndex()) + "," + 
                String.valueOf(fontStyleList.getSelectedIndex()) + "," +
                String.valueOf(fontSizeList.getSelectedIndex());
        
        return settings;
    }
    
    // Update the selected font and the preview from the list selections
    private void act() {
        fontName = fontNameList.getSelectedValue();
        // A control-click can clear the size selection; select the current size again.
        if (fontSizeList.isSelectionEmpty()) {
            fontSizeList.setSelectedValue(String.valueOf(fontSize), false);
        }
        // Throws NumberFormatException when no size is still selected: when sizeIndex was outside
        // 0..18, setSelectedIndex left the list empty and there is no current size yet.
        fontSize = Integer.valueOf(fontSizeList.getSelectedValue());
        // The style index doubles as the Font style value, so index 3 gives BOLD|ITALIC.
        selectedFont = new Font(fontName, fontStyleList.getSelectedIndex(),fontSize);
        preview.setFont(selectedFont);
        
        // show the selected settings in the tool tip
        pane.setToolTipText(getSettings());
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Modal, so setVisible(true) blocks until dispose(); callers can read okPressed and the
        // getters afterwards.
        setModal(true);
        setTitle("FontSelector");
        setLocationByPlatform(true);
        // Closing the window goes through the listener below and counts as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                okPressed = false;
                FontSelector.this.dispose();
            }
        });
        
        // Create a renderer for the font name cell items.
        ListCellRenderer<Object> renderer = new DefaultListCellRenderer() {
            public Component getListCellRendererComponent (JList<?> list, Object value,
                    int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel)super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                // Each font name is drawn in its own face at 13 points.
                label.setFont(new Font(value.toString(), Font.PLAIN, 13));
                label.setToolTipText(value.toString());
                return label;
            }
        };
                
        // Create a list containing all the installed font names.
        fontNameList = new JList<String>(fontFaces);
        fontNameList.setCellRenderer(renderer);
        fontNameList.setLayoutOrientation(JList.VERTICAL);
        // With a range selected, getSelectedValue() and getSelectedIndex() use the first selected
        // row.
        fontNameList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        fontNameList.setVisibleRowCount(10);
        fontNameList.setSelectedIndex(nameIndex);
        fontNameList.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // The preview and selected font are refreshed only by act(), which runs on mouse
                // clicks in any of the three lists.
                act();
            }
        });
        spFontNameList = new javax.swing.JScrollPane(fontNameList);
        
        // Create a list containing all the various font styles.
        fontStyleList = new JList<String>(fontStyles);
        fontStyleList.setLayoutOrientation(JList.VERTICAL);
        fontStyleList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        fontStyleList.setVisibleRowCount(10);
        fontStyleList.setSelectedIndex(styleIndex);
        fontStyleList.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                act();
            }
        });
        spFontStyleList = new javax.swing.JScrollPane(fontStyleList);
        
        // Create a list containing all various font sizes.
        fontSizeList = new JList<String>(fontSizes);
        fontSizeList.setLayoutOrientation(JList.VERTICAL);
        fontSizeList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        fontSizeList.setVisibleRowCount(10);
        fontSizeList.setSelectedIndex(sizeIndex);
        fontSizeList.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                act();
            }
        });
        spFontSizeList = new javax.swing.JScrollPane(fontSizeList);
        
        // Create a JTextArea suitable for font previews        
        preview = new JTextArea();
        preview.setLineWrap(true);
        preview.setRows(5);
        preview.setText("Gud hjälpe Zorns mö qvickt få byxa");
        preview.setAutoscrolls(false);
        preview.setBorder(null);
        preview.setOpaque(false);
        sp = new javax.swing.JScrollPane(preview);
        sp.setBorder(null);
        sp.setOpaque(false);
        
        // Define the Ok button
        okButton = new javax.swing.JButton();
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                okPressed = true;
                FontSelector.this.dispose();
            }
        });
        
        // Define the Cancel button
        cancelButton = new javax.swing.JButton();
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                okPressed = false;
                FontSelector.this.dispose();
            }
        });
        
       // Create a panel to contain the various components 
        pane = new javax.swing.JPanel() {
            {
                setLayout(new net.miginfocom.swing.MigLayout());

                add(new JLabel("Font:"));
                add(new JLabel("Style:"));
                add(new JLabel("Size:"), "wrap");
                // Width constraints are min:preferred:max in pixels; an empty max means unbounded.
                add(spFontNameList, "width 120:220:");
                add(spFontStyleList, "width 50:90:");
                add(spFontSizeList, "width 20:60:,wrap 10");
                add(new JLabel("Preview:"), "wrap 15");
                add(sp, "width 250:370:,span,wrap");
                // "sg 1" gives both buttons one size; the ok and cancel tags let MigLayout order
                // them by platform convention.
                add(okButton, "sg 1, span,split, alignx right, tag ok");
                add(cancelButton, "sg 1, tag cancel");
            }
        };

        getContentPane().add(pane);
        
        // Sizes the dialog from the preferred sizes of the finished panel, so it has to come after
        // the panel is added.
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FontSelector().setVisible(true);
            }
        });
    }   
}
