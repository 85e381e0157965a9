package unnamed;

/**
 * Non-player character with three states kept in speed: 1 patrols between points, 2 shows a
 * dialog, 3 walks to finalPoint. direction holds the state to resume once the dialog closes.
 */
public final class GarotaNpc extends Actor{

	private Point finalPoint;

	/**
	 * Pixel radius passed to isNear for talking. Half of it, 15, is the horizontal offset at which
	 * she turns sideways to face the player.
	 */
	private static int proximity = 30;

	private boolean reachedTarget = false;

	// Fields
	private boolean sequenceSet = false;

	// Constructor

	public GarotaNpc() {

		sprite = world.getPlayerSprite(); // referência ao sprite do personagem
		target = world.getGarotaSprite();

		// Seta a Garota em um ponto específico do mapa
		target.setPosition(344, 228);

		// Ponto de origem
		Point startPoint = new Point(target.getRefPixelX(), target.getRefPixelY());
		// Ponto de destino
		Point endPoint = new Point(target.getRefPixelX(), target.getRefPixelY() + 30);

		// This is the same as endPoint, so in state 3 she never steps sideways, only vertically to
		// 30 pixels below the start.
		finalPoint = new Point(endPoint.x, endPoint.y);

		points = new Point[2];
		points[0] = startPoint;
		points[1] = endPoint;

		// health indexes the origin point and level the destination, so she first heads from
		// points[0] to points[1]. level must stay a valid index into points.
		health = 0;
		level = 1;

	}

	@Override
	public final void update() {
		// criando variaveis par facilitar acesso ao x e y dos player e npc
		int xPly = sprite.getRefPixelX();
		int yPly = sprite.getRefPixelY();

		int xTrg = target.getRefPixelX();
		int yTrg = target.getRefPixelY();

		switch (speed) {
		case 1: // patrulhando entre os pontos
			// se o target não chegou no ponto especificado vai andar ate o proximo
			if (yTrg < points[level].y) {
				if (!sequenceSet) { 
					target.setFrameSequence(world.garotaWalkDown);
					sequenceSet = true;
				}
				target.nextFrame();
				// She steps 3 pixels and undoes the step if it overlaps the player, so the player
				// blocks her while the animation still advances.
				target.move(0, 3);
				if (target.collidesWith(sprite, false)) {
					target.setFrame(target.getFrame());
					target.move(0, -3);
				}
				// This reads the position after the move; on a 30 pixel leg it flips after 10
				// steps.
				if (target.getRefPixelY() >= points[level].y) {
					sequenceSet = false;
					/*
					 * Isso ira alterar o ponto de origem: se ainda for menor que a quantidade de
					 * pontos, avança 1, caso contrário volta para 0.
					 */
					health = health + 1 < points.length ? health + 1 : 0;

					/*
					 * Isso ira alterar o ponto de destino: se ainda for menor que a quantidade de
					 * pontos, avança 1, caso contrário volta para 0.
					 */
					level = level + 1 < points.length ? level + 1 : 0;
				}
			} else {
				// vai mudar a direcao novamente pois chegou no limite novamento
				if (!sequenceSet) {
					target.setFrameSequence(world.garotaWalkUp);
					sequenceSet = true;
				}
				target.nextFrame();
				target.move(0, -3);
				if (target.collidesWith(sprite, false)) {
					target.setFrame(target.getFrame());
					target.move(0, 3);
				}
				if (target.getRefPixelY() <= points[level].y) {
					sequenceSet = false;
					// Alterar os pontos de origem e destino
					health = health + 1 < points.length ? health + 1 : 0;
					level = level + 1 < points.length ? level + 1 : 0;
				}
			}
			
			if (isNear(proximity) && MainGameCanvas.getInstance().isFirePressed()) {
				
				if (playerStats.getSelectedItem() != null && playerStats.getSelectedItem().equals(Item.SHOVEL)) {
					showDialog("GAROTA: Que legal, você tem uma pá! Sabia que você pode cavar no Pântano com ela?");
					direction = speed;
					speed = 2;
					return;
				}
				
				else {
					if (!playerStats.hasCollected(Item.SPACESHIP_TWO)) {
						showDialog("GAROTA: Vi um objeto brilhoso na Planície, escondido em um arbusto.");
						// Without that item, closing this hint sends her to finalPoint instead of
						// back to patrol.
						direction = 3;
						speed = 2;
						return;
					}
					
					else {
						showDialog("GAROTA: Este é o lado Oriental da Floresta. Do outro lado do rio, "
								+ "fica o lado Ocidental.");
						direction = speed;
						speed = 2;
						return;
					}
				}
				
			}

			break;

		case 2: // conversando com o player

			// mostre a caixa de dialogo e fique virada para o player enquanto ele estiver
			// perto

			sequenceSet = false;

			// Horizontal offset wins over vertical, so she faces sideways unless the player is
			// within 15 pixels on x.
			if ((xPly - xTrg) > proximity / 2) {
				target.setFrameSequence(world.garotaWalkRight);
			} else if ((xTrg - xPly) > proximity / 2) {
				target.setFrameSequence(world.garotaWalkLeft);
			} else if (yPly < yTrg) {
				target.setFrameSequence(world.garotaWalkUp);
			} else if (yPly > yTrg) {
				target.setFrameSequence(world.garotaWalkDown);
			}

			dialogBox.setActive(true);

			// The dialog stays open while the player is near and fire is released. Pressing fire
			// or walking away closes it and resumes the stored state.
			if (isNear(proximity) && !MainGameCanvas.getInstance().isFirePressed()) {
				break;
			}

			dialogBox.setActive(false);
			speed = direction;
			return;

		case 3: // indo para o ponto final

			if (!reachedTarget) {
				// Se o target ainda não chegou no ponto especificado
				if (xTrg < finalPoint.x) {
					if (!sequenceSet) {
						target.setFrameSequence(world.garotaWalkRight);
						sequenceSet = true;
					}

					target.nextFrame();
					target.move(3, 0);
					if (target.collidesWith(sprite, false)) {
						target.setFrame(target.getFrame());
						target.move(-3, 0);
					}

					// xTrg was read before the move, so adding 3 tests the position after this
					// step.
					if (xTrg + 3 >= finalPoint.x) {
						sequenceSet = false;
					}
				} else if (yTrg > finalPoint.y) {
					if (!sequenceSet) {
						target.setFrameSequence(world.garotaWalkUp);
						sequenceSet = true;
					}

					target.nextFrame();
					target.move(0, -3);
					if (target.collidesWith(sprite, false)) {
						target.setFrame(target.getFrame());
						target.move(0, 3);
					}

					if (yTrg - 3 <= finalPoint.y) {
						target.setFrameSequence(world.garotaWalkDown);
						sequenceSet = false;
						reachedTarget = true;
					}
				} else if (yTrg < finalPoint.y) {
					if (!sequenceSet) {
						target.setFrameSequence(world.garotaWalkDown);
						sequenceSet = true;
					}

					target.nextFrame();
					target.move(0, 3);
					if (target.collidesWith(sprite, false)) {
						target.setFrame(target.getFrame());
						target.move(0, -3);
					}

					if (yTrg + 3 >= finalPoint.y) {
						sequenceSet = false;
						reachedTarget = true;
					}
				}
			} else {

				// Runs on every update, undoing the up to 2 pixel overshoot of the last step.
				target.setPosition(finalPoint.x, finalPoint.y);
				target.setFrameSequence(world.garotaWalkDown);

			}

			if (isNear(proximity) && MainGameCanvas.getInstance().isFirePressed()) {
				
				showDialog("GAROTA: Há uma grande densidade de árvores no lado Ocidental "
						+ "da Floresta. Dizem que há monstros por lá, morro de medo!");
				
				sequenceSet = false;
				// speed is 3 here, so after this dialog she goes back to standing at finalPoint.
				direction = speed;
				speed = 2;
			}

			break;

		default:
			break;
		}
	}

}
