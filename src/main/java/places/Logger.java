/*
 * Static console logging: logToConsole prints one line of type, current time, class, function and
 * description joined by " : ". The time is written as day.abbreviated month.year followed by
 * 24-hour time. The class is abstract and has only static members, so it is used without an
 * instance.
 */
package places;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Logger 
{
	public static String LogTypeInformation				= "Information"; 
	public static String LogTypeError					= "Error"; 
	public static String LogEventEnteredFunction	 	= "Entered"; 
	public static String LogEventExitedFunction 		= "Exited"; 
	public static int LogPriorityConsoleError			= 0;
	public static int LogPriorityStopError				= 1;
	public static int LogPriorityWarning				= 2;
	public static int LogPriorityInformative			= 3;
	public static int LogPriorityConsoleInformative		= 4;
	private static SimpleDateFormat dateFormat = 
		new SimpleDateFormat("dd.MMM.yyyy HH:mm:ss");

	public static void logToConsole(
		String strLogType, 
		String strClassName, 
		String strFunctionName, 
		String strDescription)
	{
		System.out.println(
			strLogType 
			+ " : " 
			+ dateFormat.format(
				new Date())
			+ " : " 
			+ strClassName
			+ " : " 
			+ strFunctionName
			+ " : " 
			+ strDescription);
	}
}
