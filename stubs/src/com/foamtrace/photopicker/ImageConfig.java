// Stand-in for foamtrace PhotoPicker's ImageConfig: the image filter passed to the picker; the stand-in picker applies none.
package com.foamtrace.photopicker;

import java.io.Serializable;

public class ImageConfig implements Serializable {
}
