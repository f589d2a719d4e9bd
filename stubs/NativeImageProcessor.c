/* Stand-in for the native library "NativeImageProcessor" of Zomato's photofilters, which
   ImageBlurEditing loads. The Java replacement in com/zomato/photofilters does all its work,
   so this library is empty: it only lets System.loadLibrary succeed. */
