/*
 * A self-dispatching AWT event whose dispatch does nothing.
 */
package DraviVel;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

class ActiveDispatchEvent
   extends AWTEvent
   implements ActiveEvent
   {
   
      ActiveDispatchEvent()
         {
            // A fresh Object is the required non-null source.
            super(new Object(), 0);
         }
   
      public void dispatch()
         {
         
         }
   }
