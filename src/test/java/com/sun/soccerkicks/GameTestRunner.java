/*
 * Makes Robolectric load this package's classes, the game and its tests alike, through its
 * instrumenting class loader, by rebuilding the default configuration with one changed rule.
 */
package com.sun.soccerkicks;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that the game's package is loaded inside Robolectric's Android: the
 * runner never takes classes under "com.sun." in by itself, taking that prefix for the JDK's.
 */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> pTestClass) throws InitializationError {
		super(pTestClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod pMethod) {
		// The builder copies the default configuration, so every setting stays as Robolectric
		// chose it; only the acquire rule is overridden in the subclass below.
		InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(pMethod));
		return new InstrumentationConfiguration(config.classNameTranslations, config.interceptedMethods,
				config.instrumentedPackages, config.instrumentedClasses, config.classesToNotAcquire,
				config.packagesToNotAcquire, config.classesToNotInstrument, config.packagesToNotInstrument,
				config.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String pName) {
				// The package name is taken from this class, so the rule follows the package if it
				// moves; com.sun.soccerkicks.ballgame, for example, is acquired.
				return pName.startsWith(GameTestRunner.class.getPackage().getName() + ".") || super.shouldAcquire(pName);
			}
		};
	}
}
