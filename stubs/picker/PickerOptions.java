/*
 * build returns the Builder's single instance, so setters called afterwards still change it.
 */
package picker;

import java.io.Serializable;

/**
 * Stand-in for the image picker's options, handed to ImageSelectorActivity under "key_config".
 */
public class PickerOptions implements Serializable {

    public boolean showCamera;
    public boolean singleSelect;
    public boolean preview;
    public int maxCount;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PickerOptions options = new PickerOptions();

        public Builder setShowCamera(boolean showCamera) {
            options.showCamera = showCamera;
            return this;
        }

        public Builder setSingleSelect(boolean singleSelect) {
            options.singleSelect = singleSelect;
            return this;
        }

        public Builder setPreview(boolean preview) {
            options.preview = preview;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            options.maxCount = maxCount;
            return this;
        }

        public PickerOptions build() {
            return options;
        }
    }
}
