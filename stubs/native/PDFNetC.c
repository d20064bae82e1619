/* Stand-in for PDFTron's native library (libPDFNetC.so): empty, so that the viewer's
   System.loadLibrary("PDFNetC") check passes; the work is done by the Java stand-in in
   stubs/java/com/pdftron on Apache PDFBox. */
