// Stand-in for the screens that Cloth Config and YACL build: one widget per entry; the save button
// applies every entry, runs the save runnable and returns to the parent; leaving otherwise keeps the
// old values.
package host;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EntriesScreen extends Screen {
    private final Screen parent;
    private final List<Entry> entries;
    private final Component saveLabel;
    private final Runnable save;

    public EntriesScreen(Component title, Screen parent, List<Entry> entries, Component saveLabel, Runnable save) {
        super(title);
        this.parent = parent;
        this.entries = entries;
        this.saveLabel = saveLabel;
        this.save = save;
    }

    @Override
    protected void init() {
        entries.forEach(entry -> addRenderableWidget(entry.widget()));
        addRenderableWidget(Button.builder(saveLabel, button -> {
            entries.forEach(entry -> entry.apply().run());
            save.run();
            onClose();
        }).build());
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    /** A toggle becomes a checkbox; a number or text becomes a text field, numbers clamped to [min, max]. */
    public record Entry(AbstractWidget widget, Runnable apply) {
        @SuppressWarnings("unchecked")
        public static <T> Entry of(Component name, T value, double min, double max, Consumer<T> save) {
            if (value instanceof Boolean selected) {
                Checkbox box = Checkbox.builder(name, null).selected(selected).build();
                return new Entry(box, () -> save.accept((T) (Boolean) box.selected()));
            }
            EditBox field = new EditBox(null, 0, 0, 200, 20, name);
            field.setMaxLength(1024);
            field.setValue(String.valueOf(value));
            return new Entry(field, () -> {
                if (!(value instanceof Double)) {
                    save.accept((T) field.getValue());
                    return;
                }
                try {
                    save.accept((T) (Double) Math.max(min, Math.min(max, Double.parseDouble(field.getValue()))));
                } catch (NumberFormatException notANumber) {
                    // keeps the old value
                }
            });
        }
    }
}
