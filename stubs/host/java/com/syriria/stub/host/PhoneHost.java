/*
 * The start (host-side, not part of the app): starts the stand-in server, then the app from its launcher activity under
 * Robolectric, prints each screen it shows and takes short commands on standard input:
 *   click <view id name> | tap <text> | type <view id name> <text> | enter <view id name> (the keyboard's action key)
 *   item <list id name> <n> | long <list id name> <n> | swipe <pager id name> | pick <n> (contact picker)
 *   notification <n> | back | wait <ms> | screen | shot <file.png> | quit
 *   open <activity or fragment class> [extra=value ...] | route <ARouter path> (screens that nothing in the app opens)
 * Run it with stubs/host/start.sh.
 */
package com.syriria.stub.host;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PhoneHost {

    @Test
    public void run() throws Exception {
        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    commands.put(line.trim());
                }
            } catch (Exception ignored) {
                // standard input closed
            }
            commands.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        Phone phone = new Phone();
        System.out.println("stand-in server at " + System.getProperty("syriria.server"));
        phone.launch();
        String shown = "";
        while (true) {
            String line = commands.poll(100, TimeUnit.MILLISECONDS);
            try {
                if (line != null && !line.isEmpty() && !run(phone, line)) {
                    return;
                }
                phone.step(100);
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            for (String n : phone.news()) {
                System.out.println("* " + n);
            }
            String now = phone.describe();
            if (!now.equals(shown) || "screen".equals(line)) {
                System.out.print(now);
                shown = now;
            }
        }
    }

    private static boolean run(Phone phone, String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        if (w.length > 1 && line.matches("(click|type|enter|item|long|swipe) .*")) {
            // a screen may still be on its way: give the view a few seconds to show up
            phone.waitFor(() -> {
                try {
                    return phone.find(w[1]) != null;
                } catch (RuntimeException e) {
                    return false;
                }
            }, 5000);
        }
        switch (w[0]) {
            case "click": phone.click(w[1]); break;
            case "tap": phone.clickText(line.substring(4).trim()); break;
            case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
            case "enter": phone.action(w[1]); break;
            case "item": phone.item(w[1], Integer.parseInt(w[2]), false); break;
            case "long": phone.item(w[1], Integer.parseInt(w[2]), true); break;
            case "swipe": phone.swipe(w[1]); break;
            case "pick": phone.pick(Integer.parseInt(w[1])); break;
            case "notification": phone.tapNotification(Integer.parseInt(w[1])); break;
            case "back": phone.back(); break;
            case "wait": phone.waitFor(() -> false, Long.parseLong(w[1])); break;
            case "screen": break;
            case "shot": phone.shot(new File(w[1])); System.out.println("* saved " + w[1]); break;
            case "open": { // another caller's intent: open <class> [extra=value ...], digits as ints, "quoted" as strings
                // a fragment is hosted in a plain screen, its extras as its arguments
                Intent intent = Fragment.class.isAssignableFrom(Class.forName(w[1]))
                        ? Phone.FragmentScreen.of(phone.top(), w[1])
                        : new Intent().setClassName(phone.top(), w[1]);
                for (String extra : line.split("\\s+")) {
                    String[] kv = extra.split("=", 2);
                    if (kv.length == 2 && kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                    else if (kv.length == 2) intent.putExtra(kv[0], kv[1].replaceAll("^\"(.*)\"$", "$1"));
                }
                phone.top().startActivity(intent);
                phone.step(0);
                break;
            }
            case "route": ARouter.getInstance().build(w[1]).navigation(); phone.step(0); break;
            case "quit": return false;
            default: System.out.println("! unknown command: " + w[0]);
        }
        return true;
    }
}
