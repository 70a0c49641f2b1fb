package com.lanviza.headb.utils.uuid;

import com.fasterxml.uuid.EthernetAddress;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.impl.TimeBasedGenerator;

import java.util.UUID;

public class UUIDUtil {
	/**
	 * Masks val to its low digits*4 bits and sets the bit above, then drops that bit's leading
	 * hex character; for digits=4, hi=65536 and the mask is 65535.
	 */
	private static String digits(long val, int digits) { 
		long hi = 1L << (digits * 4); 
		return NumberToStr.toString(hi | (val & (hi - 1)),
                16)  
                .substring(1);  
        }  
		/**
		 * One time-based generator, tied to a network interface address, shared by all calls.
		 */
		static TimeBasedGenerator gen = Generators.timeBasedGenerator(EthernetAddress.fromInterface()); 
		public static String gen(){
			UUID uuid = gen.generate();    
			StringBuilder sb = new StringBuilder();   
			 String a1 = digits(uuid.getMostSignificantBits() >> 32, 8);   
			String a2 = digits(uuid.getMostSignificantBits() >> 16, 4);  
			 String a3 = digits(uuid.getMostSignificantBits(), 4);   
			 String a4 = digits(uuid.getLeastSignificantBits() >> 48, 4);   
			 String a5 = digits(uuid.getLeastSignificantBits(), 12);  
			// The high time fields a3 and a2 come before a1.
			sb.append(a3).append(a2).append(a1).append(a5).append(a4);
			return sb.toString();
		}
		
		
		public static void main(String[] args) {
			
			String  string=gen();
			System.out.println(string);
			System.out.println(gen());
			
		} 
}
