/*
 * Exercises the font dialog from outside, as a caller and a user would. Each test builds a
 * FontSelector and reaches its lists, buttons and preview through the recursive component search.
 * It then checks the chosen font and the "face,style,size" index string that getSettings returns.
 * The list helper relies on the search order putting the face, style and size lists at positions
 * 0, 1 and 2. Clicks are dispatched straight to a list, while the close tests post the modal
 * dialog to the event thread and wait for it to appear before acting.
 */
package nl.lordebex.fontselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Drives the real dialog as a caller and a user do. The dialog is a Swing window, so these tests
 * need a display (xvfb-run where there is none).
 */
public class FontSelectorTest {

    /**
     * Three logical font families that Java provides on every platform, so tests with
     * caller-supplied faces don't depend on installed fonts; index 2 is Monospaced.
     */
    private static final String[] FACES = {"Serif", "SansSerif", "Monospaced"};

    // The components of a type, in the order the dialog added them.
    private static <T> List<T> find(Container parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // The search is depth first and adds a match before searching inside it, so a list
            // wrapped in a scroll pane is still reached through the pane's children.
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    private static JList<?> list(FontSelector selector, int index) {
        // Index 0 is the face list, 1 the style list and 2 the size list, as the tests below use
        // them.
        return find(selector.getContentPane(), JList.class).get(index);
    }

    private static JButton button(FontSelector selector, String text) {
        for (JButton button : find(selector.getContentPane(), JButton.class)) {
            if (button.getText().equals(text)) {
                return button;
            }
        }
        // Throwing AssertionError reports a missing button as a test failure with its label
        // instead of a null pointer.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void opensOnFirstSystemFacePlainThirteen() {
        FontSelector selector = new FontSelector();
        // The default constructor takes its faces from the local graphics environment, so the
        // expected name is read from the same source rather than fixed.
        String first = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames()[0];
        assertEquals(first, selector.getFontName());
        assertEquals("plain", selector.getFontStyle());
        assertEquals(Integer.valueOf(13), selector.getFontSize());
        assertEquals(new Font(first, Font.PLAIN, 13), selector.getSelectedFont());
        // Settings hold list indices, not values: face 0, style 0 and size index 5, which the
        // asserts above show is 13 points.
        assertEquals("0,0,5", selector.getSettings());
        assertTrue(selector.isModal());
    }

    @Test
    public void callerFacesAndIndicesReopenOnTheSameFont() {
        assertEquals(new Font("Serif", Font.PLAIN, 13), new FontSelector(FACES).getSelectedFont());

        // Face 2, style 3 and size index 10 give Monospaced, bold italic and 24 points.
        FontSelector selector = new FontSelector(FACES, 2, 3, 10);
        assertEquals("Monospaced", selector.getFontName());
        assertEquals("bolditalic", selector.getFontStyle());
        assertEquals(Font.BOLD | Font.ITALIC, selector.getSelectedFont().getStyle());
        assertEquals(Integer.valueOf(24), selector.getFontSize());

        // Splitting the settings on commas and passing the three numbers back to the constructor
        // must rebuild an equal font, so a caller can store a choice and restore it.
        String[] settings = selector.getSettings().split(",");
        assertEquals("2,3,10", selector.getSettings());
        FontSelector reopened = new FontSelector(FACES, Integer.parseInt(settings[0]),
                Integer.parseInt(settings[1]), Integer.parseInt(settings[2]));
        assertEquals(selector.getSelectedFont(), reopened.getSelectedFont());

        // Without a face array the indices are still echoed back unchanged.
        assertEquals("1,2,0", new FontSelector(1, 2, 0).getSettings());
    }

    // Selects a row, then clicks the list as the mouse does.
    private static void click(JList<?> list, int index) {
        list.setSelectedIndex(index);
        mouseClick(list, 0);
    }

    private static void mouseClick(JList<?> list, int modifiers) {
        // One click of button 1 at (5,5), not a popup trigger; dispatchEvent delivers it to the
        // list's listeners on this thread, so the dialog has reacted by the time the call returns.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), modifiers, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void clickInAListUpdatesFontPreviewAndTooltip() {
        FontSelector selector = new FontSelector(FACES);
        JTextArea preview = find(selector.getContentPane(), JTextArea.class).get(0);
        JComponent pane = (JComponent) selector.getContentPane().getComponent(0);

        // Each list refreshes the font on its own click.
        click(list(selector, 0), 1);
        assertEquals(new Font("SansSerif", Font.PLAIN, 13), selector.getSelectedFont());
        click(list(selector, 1), 1);
        assertEquals(new Font("SansSerif", Font.BOLD, 13), selector.getSelectedFont());
        // Size index 9 is 20 points, and the face and style clicked before stay in force.
        click(list(selector, 2), 9);

        Font expected = new Font("SansSerif", Font.BOLD, 20);
        assertEquals(expected, selector.getSelectedFont());
        assertEquals(expected, preview.getFont());
        assertEquals("SansSerif", selector.getFontName());
        assertEquals("bold", selector.getFontStyle());
        assertEquals(Integer.valueOf(20), selector.getFontSize());
        assertEquals("1,1,9", selector.getSettings());
        // The first child of the content pane carries the same settings string as its tooltip.
        assertEquals("1,1,9", pane.getToolTipText());

        // A control-click on the selected size clears the selection; the size stays selected.
        JList<?> sizes = list(selector, 2);
        sizes.clearSelection();
        mouseClick(sizes, InputEvent.CTRL_DOWN_MASK);
        // With the size selection cleared, the control-click must leave the font and settings at
        // their 20-point values.
        assertEquals(expected, selector.getSelectedFont());
        assertEquals("1,1,9", selector.getSettings());
    }

    // Shows the modal dialog, runs the user's action on it, and waits until it has closed.
    private static void showAndEnd(FontSelector selector, Runnable action) throws Exception {
        // setVisible on a modal dialog blocks until the dialog closes, so it is posted to the
        // event thread instead of being called here.
        EventQueue.invokeLater(() -> selector.setVisible(true));
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to ten seconds; the assert fails the test if the window never
        // appears.
        while (!selector.isShowing()) {
            assertTrue("dialog never showed", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // The action runs on the event thread, which the open modal dialog keeps pumping, and
        // invokeAndWait returns only once the action has finished.
        EventQueue.invokeAndWait(action);
        // A disposed window is no longer displayable, so this checks that the action closed the
        // dialog and did not merely hide it.
        assertFalse(selector.isDisplayable());
    }

    @Test
    public void okCancelAndCloseBoxEndTheDialog() throws Exception {
        FontSelector ok = new FontSelector(FACES);
        showAndEnd(ok, () -> button(ok, "OK").doClick());
        assertTrue(ok.okPressed);

        FontSelector cancel = new FontSelector(FACES);
        // okPressed is preset to true so the assert below shows that Cancel clears it rather than
        // just leaving it unset.
        cancel.okPressed = true;
        showAndEnd(cancel, () -> button(cancel, "Cancel").doClick());
        assertFalse(cancel.okPressed);

        FontSelector closed = new FontSelector(FACES);
        // The close box is simulated with a WINDOW_CLOSING event, and it must clear okPressed as
        // Cancel does.
        closed.okPressed = true;
        showAndEnd(closed, () -> closed.dispatchEvent(
                new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        assertFalse(closed.okPressed);
    }

    @Test
    public void faceListDrawsEachNameInItsOwnFace() {
        JList faces = list(new FontSelector(FACES), 0);
        // The renderer is asked directly for row 2, unselected and without focus; the cell must
        // show the name in its own face at plain 13, with the name as tooltip.
        JLabel cell = (JLabel) faces.getCellRenderer().getListCellRendererComponent(
                faces, "Monospaced", 2, false, false);
        assertEquals(new Font("Monospaced", Font.PLAIN, 13), cell.getFont());
        assertEquals("Monospaced", cell.getToolTipText());
    }

    @Test(expected = NumberFormatException.class)
    public void sizeIndexOutsideTheListFails() {
        // Size index 19 lies past the size list, and the test expects the constructor to throw
        // NumberFormatException for it.
        new FontSelector(FACES, 0, 0, 19);
    }
}
