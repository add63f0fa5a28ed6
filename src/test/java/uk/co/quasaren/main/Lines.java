package uk.co.quasaren.main;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lines a program printed or a client received, in order, and a wait for one of them.
 */
public class Lines {

    final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

    /** Waits until this exact line has come. */
    public void await(String line) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (lines.contains(line)) {
                return;
            }
        }
        fail("No line \"" + line + "\" in " + lines);
    }

    public boolean has(String line) {
        return lines.contains(line);
    }
}
