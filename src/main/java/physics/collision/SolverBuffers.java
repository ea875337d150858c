package physics.collision;

import config.PhysicsSettings;

/**
 * Arrays are sized once to PhysicsSettings.maxManifoldPoints; a larger index throws.
 */
public strictfp class SolverBuffers {

	// ==================== Instance Fields ====================

	public double[] normalImpulses;
	public double[] tangentImpulses;
	public int manifoldCount;

	// ==================== Constructor ====================

	public SolverBuffers() {
		this.normalImpulses = new double[PhysicsSettings.maxManifoldPoints];
		this.tangentImpulses = new double[PhysicsSettings.maxManifoldPoints];
	}
}
