/*
 * Returns a fixed rights-reserved notice string for the application.
 */
package com.calsatix.client;

public class Copyright {
  
        public String getCopyright() {
                return "Derechos Reservados Juan Perez Gomez";
        }
}
