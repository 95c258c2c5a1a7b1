/*
 * Prints log lines to standard output as "[date time] class : message", adding the class name only
 * when an owner object is given. A null message prints nothing. The writeAndWait variants print
 * the same line and then block until two bytes arrive on standard input.
 */
package cise.utils;

import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {
  private static PrintStream logFile;

  public final static void write(Object obj, Object msg){
    if(msg!=null){
      // The formatter is created on every call rather than shared, since SimpleDateFormat is not
      // thread-safe.
      SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
      System.out.print("["+formatter.format(new Date())+"]");
      if(obj!=null){
        System.out.print(" "+obj.getClass().getName());
      }
      System.out.println(" : "+msg.toString());
      System.out.flush();
    }
  }

  public final static void write(Object msg){
    write(null,msg);
  }

  public final static void writeAndWait(Object obj, Object msg){
    write(obj,msg);
    try{
      // Waits for two bytes, for example a key and the newline from Enter.
      System.in.read();
      System.in.read();
    }
    catch(IOException e){
      e.printStackTrace();
      write("cise.utils.Logger[writeAndWait(Object, Object)]: Impossibile eseguire System.in.read();");
    }
  }

  public final static void writeAndWait(Object msg){
    writeAndWait(null,msg);
  }

}
