/*
 * Checks that the key code -6 pressed on the logo brings the main menu within a second, not after
 * the logo's usual wait.
 */
package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;

public class LogoKeyTest {

    @Test
    public void anyKeyOnTheLogoShowsTheMenuAtOnce() {
        start(freshHome("logo"));
        long pressed = System.currentTimeMillis();
        key(-6);
        waitFor("the menu", () -> current() instanceof MainMenu, 1000);
        org.junit.Assert.assertTrue(System.currentTimeMillis() - pressed < 1000);
    }
}
